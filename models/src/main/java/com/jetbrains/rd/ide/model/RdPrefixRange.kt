/*
 * Carries a pair of integer offsets across the rd protocol, with value equality and readable
 * printing. The companion object is the marshaller. Its read and write move the two fields as
 * consecutive ints, startOffset first, so both sides must keep that order. Equality and hashing
 * compare only the two offsets, and print renders each offset on its own indented line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdPrefixRange (
    val startOffset: Int,
    val endOffset: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdPrefixRange> {
        override val _type: KClass<RdPrefixRange> = RdPrefixRange::class
        /**
         * A fixed value rebuilt on each access that identifies this type to the protocol, so both
         * peers must use the same number.
         */
        override val id: RdId get() = RdId(-3824329100951310618)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPrefixRange  {
            // Read mirrors write exactly: two ints in declaration order with no tag or length, so
            // a range from 3 to 7 is written as 3 and then 7.
            val startOffset = buffer.readInt()
            val endOffset = buffer.readInt()
            return RdPrefixRange(startOffset, endOffset)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPrefixRange)  {
            buffer.writeInt(value.startOffset)
            buffer.writeInt(value.endOffset)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as RdPrefixRange
        
        if (startOffset != other.startOffset) return false
        if (endOffset != other.endOffset) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // This folds the offsets with multiplier 31, so offsets 3 and 7 hash to (0*31+3)*31+7 =
        // 100.
        __r = __r*31 + startOffset.hashCode()
        __r = __r*31 + endOffset.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdPrefixRange (")
        printer.indent {
            print("startOffset = "); startOffset.print(printer); println()
            print("endOffset = "); endOffset.print(printer); println()
        }
        printer.print(")")
    }
}
