/*
 * Describes a span of a URL string by a start offset and an end offset, with no other data. It is
 * serialized as two ints, one after the other. The companion reads and writes the offsets in the
 * same order, and the class adds value equality, hashing and a single-line pretty-printed
 * toString.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Both offsets are passed to the base class, which owns the startOffset and endOffset properties
 * used below; nothing here checks how the two offsets relate to each other.
 */
class RdUnknownUrlStringPart (
    startOffset: Int,
    endOffset: Int
) : RdUrlStringPartBase ( startOffset, endOffset ) {
    //companion
    
    companion object : IMarshaller<RdUnknownUrlStringPart> {
        override val _type: KClass<RdUnknownUrlStringPart> = RdUnknownUrlStringPart::class
        override val id: RdId get() = RdId(9131417103916349326)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUnknownUrlStringPart  {
            // startOffset must be read before endOffset to match write; swapping them would invert
            // the span without any error.
            val startOffset = buffer.readInt()
            val endOffset = buffer.readInt()
            return RdUnknownUrlStringPart(startOffset, endOffset)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUnknownUrlStringPart)  {
            buffer.writeInt(value.startOffset)
            buffer.writeInt(value.endOffset)
        }
        
        
    }
    //equals trivial
    override fun equals(other: Any?): Boolean{
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdUnknownUrlStringPart
        
        if (startOffset != other.startOffset) return false
        if (endOffset != other.endOffset) return false
        
        return true
    }
    //hash code trivial
    override fun hashCode(): Int  {
        var __r = 0
        // Worked example: offsets 2 and 5 give (0*31 + 2)*31 + 5 = 67, since an Int hashes to
        // itself.
        __r = __r*31 + startOffset.hashCode()
        __r = __r*31 + endOffset.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdUnknownUrlStringPart (")
        printer.indent {
            print("startOffset = "); startOffset.print(printer); println()
            print("endOffset = "); endOffset.print(printer); println()
        }
        printer.print(")")
    }
    //other
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
