/*
 * Wraps a list of process descriptions for transfer over the rd protocol. Each element is written
 * and read polymorphically, so subclasses of RdProcessInfoBase keep their concrete type, provided
 * their serializers are registered in the context. Equality, hashing and printing all delegate to
 * the list.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class CalculateProcessesResult (
    val processes: List<RdProcessInfoBase>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<CalculateProcessesResult> {
        override val _type: KClass<CalculateProcessesResult> = CalculateProcessesResult::class
        override val id: RdId = RdId(-3404138063398249273)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CalculateProcessesResult  {
            // readList invokes the lambda once per stored element; the cast only narrows what
            // readPolymorphic returns to the declared base type.
            val processes = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, RdProcessInfoBase) as RdProcessInfoBase }
            return CalculateProcessesResult(processes)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CalculateProcessesResult)  {
            // writePolymorphic records each element's type id along with its data, which lets read
            // choose the matching subclass serializer.
            buffer.writeList(value.processes) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v as RdProcessInfoBase) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as CalculateProcessesResult
        
        // List equality compares elements pairwise in order, so the same processes in a different
        // order make two results unequal.
        if (processes != other.processes) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + processes.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("CalculateProcessesResult (")
        printer.indent {
            print("processes = "); processes.print(printer); println()
        }
        printer.print(")")
    }
}
