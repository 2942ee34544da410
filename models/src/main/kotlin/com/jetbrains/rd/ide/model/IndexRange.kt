package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The indices of the lookup items from firstIndex to lastIndex, both included.
 */
data class IndexRange (
    val firstIndex: Int,
    val lastIndex: Int
) : IPrintable {

    /**
     * Two Ints, firstIndex then lastIndex. Both ends are included, so (3, 5) covers three items
     * and (3, 3) one.
     */
    companion object : IMarshaller<IndexRange> {
        override val _type: KClass<IndexRange> = IndexRange::class
        override val id: RdId get() = RdId(1897781262688937158L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IndexRange {
            val firstIndex = buffer.readInt()
            val lastIndex = buffer.readInt()
            return IndexRange(firstIndex, lastIndex)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IndexRange) {
            buffer.writeInt(value.firstIndex)
            buffer.writeInt(value.lastIndex)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("IndexRange (")
        printer.indent {
            print("firstIndex = "); firstIndex.print(printer); println()
            print("lastIndex = "); lastIndex.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Replaces the data class toString with the single-line pretty print.
     */
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
