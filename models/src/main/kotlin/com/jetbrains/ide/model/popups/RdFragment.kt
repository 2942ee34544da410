package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A changed part of a preview diff: how it changed and its offsets in the file text.
 */
data class RdFragment(
    val type: RdHighlightingType,
    val start: Int,
    val end: Int
) : IPrintable {

    /**
     * As a data class, its equals and hashCode come from type, start and end.
     */
    companion object : IMarshaller<RdFragment> {
        override val _type: KClass<RdFragment> = RdFragment::class
        override val id: RdId get() = RdId(6170556178564739126L)

        /**
         * The type is read through RdHighlightingType's own marshaller, then start and end as
         * ints. write uses the same order.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFragment {
            val type = RdHighlightingType.read(ctx, buffer)
            // Offsets are taken as given: nothing here checks that start is non-negative or at
            // most end.
            val start = buffer.readInt()
            val end = buffer.readInt()
            return RdFragment(type, start, end)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFragment) {
            RdHighlightingType.write(ctx, buffer, value.type)
            buffer.writeInt(value.start)
            buffer.writeInt(value.end)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdFragment (")
        printer.indent {
            print("type = "); type.print(printer); println()
            print("start = "); start.print(printer); println()
            print("end = "); end.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
