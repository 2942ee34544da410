/*
 * Extends ActionTimestampModel with a single executionId number and lets the companion object move
 * it across the rd protocol as one long. Equality and hashing depend only on executionId. print
 * writes an indented block, and toString reuses it in single-line mode so both outputs share one
 * layout.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RunContentDescriptorTimestampModel (
    val executionId: Long
) : ActionTimestampModel() {
    //companion
    
    companion object : IMarshaller<RunContentDescriptorTimestampModel> {
        override val _type: KClass<RunContentDescriptorTimestampModel> = RunContentDescriptorTimestampModel::class
        
        /**
         * A fixed id for this type, rebuilt as a new RdId on each access.
         */
        override val id: RdId get() = RdId(7892603646421086723)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RunContentDescriptorTimestampModel  {
            // The long is the whole wire form, mirroring writeLong in write.
            val executionId = buffer.readLong()
            return RunContentDescriptorTimestampModel(executionId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RunContentDescriptorTimestampModel)  {
            buffer.writeLong(value.executionId)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RunContentDescriptorTimestampModel
        
        // Long values compare by value, so two instances with the same executionId are equal even
        // if they are separate objects.
        if (executionId != other.executionId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Long.hashCode xors the high and low 32 bits, so executionId 1 and executionId 4294967296
        // both hash to 1 while staying unequal.
        __r = __r*31 + executionId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RunContentDescriptorTimestampModel (")
        printer.indent {
            print("executionId = "); executionId.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Builds a separate single-line printer each time, so repeated calls share no state.
     */
    override fun toString(): String {
        val printer = PrettyPrinter()
        printer.singleLine()
        print(printer)
        return printer.toString()
    }
}
