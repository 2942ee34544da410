/*
 * Pairs a count of tabs with a count of spaces as one printable value. Its marshaller writes the
 * two as ints, tabs first, and reads them back in that order. Equality and hashing use both
 * fields.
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

data class RdWhitespace (
    val tabs: Int,
    val spaces: Int
) : IPrintable {
    
    companion object : IMarshaller<RdWhitespace> {
        override val _type: KClass<RdWhitespace> = RdWhitespace::class
        override val id: RdId get() = RdId(-1313301304951866878)
        
        /**
         * The reading order must mirror `write`, or the tabs and spaces would swap.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdWhitespace {
            val tabs = buffer.readInt()
            val spaces = buffer.readInt()
            return RdWhitespace(tabs, spaces)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdWhitespace) {
            buffer.writeInt(value.tabs)
            buffer.writeInt(value.spaces)
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes means that only another `RdWhitespace` can be equal.
        if (other == null || other::class != this::class) return false
        
        other as RdWhitespace
        
        if (tabs != other.tabs) return false
        if (spaces != other.spaces) return false
        
        return true
    }
    /**
     * Int hashes equal their values, so tabs 1 and spaces 4 give (0*31+1)*31+4 = 35.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + tabs.hashCode()
        __r = __r*31 + spaces.hashCode()
        return __r
    }
    /**
     * Prints a block like `RdWhitespace (`, with each field on its own indented line, then `)`.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdWhitespace (")
        printer.indent {
            print("tabs = "); tabs.print(printer); println()
            print("spaces = "); spaces.print(printer); println()
        }
        printer.print(")")
    }
}
