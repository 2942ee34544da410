/*
 * Concrete RdCommandRelativeTo subtype with no fields beyond relativeToId: its companion
 * marshaller writes and reads that one int, equality and hashing use it alone, and print and
 * toString render it through a PrettyPrinter.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdCommandRelativeToAfter (
    relativeToId: Int
) : RdCommandRelativeTo (
    relativeToId
) {
    
    companion object : IMarshaller<RdCommandRelativeToAfter> {
        override val _type: KClass<RdCommandRelativeToAfter> = RdCommandRelativeToAfter::class
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-6221889692452456209L)
        
        /**
         * The payload is the same single int as in the Before and Inside subtypes, so these bytes
         * alone cannot tell the subtypes apart; only the marshaller id differs.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCommandRelativeToAfter  {
            val relativeToId = buffer.readInt()
            return RdCommandRelativeToAfter(relativeToId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCommandRelativeToAfter)  {
            buffer.writeInt(value.relativeToId)
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes keeps an After and a Before with the same relativeToId unequal.
        if (other == null || other::class != this::class) return false
        
        other as RdCommandRelativeToAfter
        
        if (relativeToId != other.relativeToId) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from 0, the hash is just relativeToId's own hash, e.g. 7 for relativeToId 7.
        __r = __r*31 + relativeToId.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdCommandRelativeToAfter (")
        printer.indent {
            print("relativeToId = "); relativeToId.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Renders the same text as print, but on a single line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
