package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Highlighter elements that the backend adds or updates at once.
 */
class HighlighterList (
    val highlighters: List<HighlighterElement>
) : IPrintable {

    companion object : IMarshaller<HighlighterList> {
        override val _type: KClass<HighlighterList> = HighlighterList::class
        override val id: RdId get() = RdId(-2673295073828649916L)

        /**
         * Elements use HighlighterElement's marshaller directly, with no type id per element,
         * because the element type is fixed. Read and write must both keep that.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HighlighterList =
            HighlighterList(buffer.readList { HighlighterElement.read(ctx, buffer) })

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HighlighterList) {
            buffer.writeList(value.highlighters) { v -> HighlighterElement.write(ctx, buffer, v) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Equality is by the element list in order, and the classes must match exactly.
        return other != null && other::class == this::class && highlighters == (other as HighlighterList).highlighters
    }

    /**
     * The list hash keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int = highlighters.hashCode()

    override fun print(printer: PrettyPrinter) {
        printer.println("HighlighterList (")
        printer.indent {
            print("highlighters = "); highlighters.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
