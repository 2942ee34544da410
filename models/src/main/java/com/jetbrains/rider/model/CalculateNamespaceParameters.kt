/*
 * Carries a single integer id across the rd protocol and gives it value equality and readable
 * printing. The companion marshaller writes the id as one Int and reads it back in the same order,
 * so read and write must stay in step.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class CalculateNamespaceParameters (
    val id: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<CalculateNamespaceParameters> {
        override val _type: KClass<CalculateNamespaceParameters> = CalculateNamespaceParameters::class
        /**
         * Fixed identifier that the serializer registry uses to tag this type on the wire; both
         * peers must use the same value.
         */
        override val id: RdId = RdId(75954493372798482)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CalculateNamespaceParameters  {
            val id = buffer.readInt()
            return CalculateNamespaceParameters(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CalculateNamespaceParameters)  {
            buffer.writeInt(value.id)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as CalculateNamespaceParameters
        
        if (id != other.id) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With one field the hash is just 0*31 + id.hashCode(), and an Int hashes to itself, so an
        // id of 5 hashes to 5.
        __r = __r*31 + id.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("CalculateNamespaceParameters (")
        printer.indent {
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }
}
