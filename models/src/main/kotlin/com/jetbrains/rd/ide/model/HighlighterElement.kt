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
 * A highlighter model with the extensions that come with it.
 */
data class HighlighterElement (
    val highlighter: HighlighterModel,
    val extensions: List<HighlighterExtension>
) : IPrintable {

    companion object : IMarshaller<HighlighterElement> {
        override val _type: KClass<HighlighterElement> = HighlighterElement::class
        override val id: RdId get() = RdId(-6392414497911011426L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HighlighterElement {
            // Read polymorphically, so a subtype such as GutterMarkHighlighterModel keeps its own
            // fields, and a subtype this side lacks is kept as raw bytes.
            val highlighter = ctx.serializers.readPolymorphic<HighlighterModel>(ctx, buffer, HighlighterModel)
            // Each extension is read with its own type id. An empty list reads back empty.
            val extensions = buffer.readList { ctx.serializers.readPolymorphic<HighlighterExtension>(ctx, buffer, HighlighterExtension) }
            return HighlighterElement(highlighter, extensions)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HighlighterElement) {
            ctx.serializers.writePolymorphic(ctx, buffer, value.highlighter)
            // Written in the same order as read: the highlighter first, then the list.
            buffer.writeList(value.extensions) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("HighlighterElement (")
        printer.indent {
            print("highlighter = "); highlighter.print(printer); println()
            print("extensions = "); extensions.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
