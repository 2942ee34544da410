/*
 * Pairs two Int bounds, from and to, as a data value for the rd protocol. The companion writes
 * them as two ints in that order and read takes them back in the same order, while print shows
 * both in an indented block.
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

data class Range (
    val from: Int,
    val to: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<Range> {
        override val _type: KClass<Range> = Range::class
        
        override val id: RdId get() = RdId(622681322)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): Range  {
            // from must be read before to, matching write. For Range(3, 7), write emits 3 then 7.
            // Reading in the reverse order would give Range(7, 3).
            val from = buffer.readInt()
            val to = buffer.readInt()
            // Neither read nor the constructor checks that from is at most to, so a pair such as
            // (7, 3) round-trips unchanged.
            return Range(from, to)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: Range)  {
            buffer.writeInt(value.from)
            buffer.writeInt(value.to)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("Range (")
        printer.indent {
            print("from = "); from.print(printer); println()
            print("to = "); to.print(printer); println()
        }
        printer.print(")")
    }
    
}
