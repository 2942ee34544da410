/*
 * Transfers an int array together with a total across the rd wire. The companion marshaller writes
 * the array and then the total, and read consumes them in that same order. A data class would
 * compare an IntArray by reference, so equals and hashCode are overridden to compare array
 * contents and stay consistent with each other.
 */
package com.jetbrains.rider.model.staticAnalysis

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class ScopeDef (
    val chunk: IntArray,
    val total: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ScopeDef> {
        override val _type: KClass<ScopeDef> = ScopeDef::class
        override val id: RdId get() = RdId(18579623894596L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ScopeDef  {
            val chunk = buffer.readIntArray()
            val total = buffer.readInt()
            return ScopeDef(chunk, total)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ScopeDef)  {
            buffer.writeIntArray(value.chunk)
            buffer.writeInt(value.total)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The javaClass check rejects null, subclasses and unrelated types alike.
        if (other == null || other.javaClass != javaClass) return false
        
        other as ScopeDef
        
        // contentEquals compares elements, so two distinct arrays both holding [1, 2] count as
        // equal.
        if (!(chunk contentEquals other.chunk)) return false
        if (total != other.total) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from 0, the result is 31 * chunk.contentHashCode() + total, with Int overflow
        // wrapping; for example, a content hash of 5 and a total of 2 give 157.
        __r = __r*31 + chunk.contentHashCode()
        __r = __r*31 + total.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ScopeDef (")
        printer.indent {
            print("chunk = "); chunk.print(printer); println()
            print("total = "); total.print(printer); println()
        }
        printer.print(")")
    }
}
