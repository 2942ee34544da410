/*
 * Describes a whitespace change over a text range, adding the whitespace and an `alignInColumnsId`
 * to what `ChangeInfo` keeps. On the wire the range comes first, then the whitespace through
 * `RdWhitespace`'s own marshaller, then the id as an int. That differs from the constructor's
 * argument order, so `read` gathers the fields before it builds the object. Equality, hashing and
 * printing all cover the three fields, and `toString` reuses the printer on one line.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.ide.model.RdTextRange
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdWhitespaceChangeInfo (
    val whitespace: RdWhitespace,
    val alignInColumnsId: Int,
    range: RdTextRange
) : ChangeInfo(range) {
    
    companion object : IMarshaller<RdWhitespaceChangeInfo> {
        override val _type: KClass<RdWhitespaceChangeInfo> = RdWhitespaceChangeInfo::class
        override val id: RdId get() = RdId(5088315483761725472)
        
        /**
         * The range is read first to match `write`, and only then passed last to the constructor.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdWhitespaceChangeInfo {
            val range = RdTextRange.read(ctx, buffer)
            val whitespace = RdWhitespace.read(ctx, buffer)
            val alignInColumnsId = buffer.readInt()
            return RdWhitespaceChangeInfo(whitespace, alignInColumnsId, range)
        }
        
        /**
         * Any change to this order has to be made in `read` as well.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdWhitespaceChangeInfo) {
            RdTextRange.write(ctx, buffer, value.range)
            RdWhitespace.write(ctx, buffer, value.whitespace)
            buffer.writeInt(value.alignInColumnsId)
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only an object of exactly this class can match, so another `ChangeInfo` with the same
        // range never does.
        if (other == null || other::class != this::class) return false
        
        other as RdWhitespaceChangeInfo
        
        if (whitespace != other.whitespace) return false
        if (alignInColumnsId != other.alignInColumnsId) return false
        // The range is compared with its own `equals`.
        if (range != other.range) return false
        
        return true
    }
    /**
     * The hash takes whitespace, id and range in turn. With a whitespace hash of 35 and an id of
     * 2, it comes to (35*31+2)*31 = 33697 plus the range's hash.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + whitespace.hashCode()
        __r = __r*31 + alignInColumnsId.hashCode()
        __r = __r*31 + range.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdWhitespaceChangeInfo (")
        printer.indent {
            print("whitespace = "); whitespace.print(printer); println()
            print("alignInColumnsId = "); alignInColumnsId.print(printer); println()
            print("range = "); range.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Prints through a single-line printer, so the text stays on one line.
     */
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
