package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.highlighterRegistration.HighlighterProperties
import com.jetbrains.ide.model.highlighterRegistration.IdeaTextAttributes
import com.jetbrains.ide.model.highlighterRegistration.TextAttributesKeyModel
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A gutter mark the backend puts on a range: its renderer (icon, weight, alignment, click actions) and the raw text
 * attributes used when it has no attributes key. On the wire the highlighter fields come first, then the mark's own.
 */
class GutterMarkHighlighterModel (
    val gutterMarkRenderer: GutterMarkRendererModel,
    val textAttributes: IdeaTextAttributes?,
    layer: Int,
    isExactRange: Boolean,
    documentVersion: AbstractDocumentVersion,
    isGreedyToLeft: Boolean,
    isGreedyToRight: Boolean,
    isThinErrorStripeMark: Boolean,
    textToHighlight: String?,
    textAttributesKey: TextAttributesKeyModel?,
    id: Long,
    properties: HighlighterProperties,
    start: Int,
    end: Int
) : HighlighterModel(layer, isExactRange, documentVersion, isGreedyToLeft, isGreedyToRight, isThinErrorStripeMark, textToHighlight, textAttributesKey, id, properties, start, end) {

    companion object : IMarshaller<GutterMarkHighlighterModel> {
        override val _type: KClass<GutterMarkHighlighterModel> = GutterMarkHighlighterModel::class
        override val id: RdId get() = RdId(7547891628720670819L)

        /**
         * The common highlighter fields come first. They are read through readFields into a
         * temporary unknown model, whose values then seed this one.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GutterMarkHighlighterModel {
            val base = HighlighterModel.readFields(ctx, buffer)
            // Renderer, then nullable attributes: the same order write uses after the common
            // fields.
            val gutterMarkRenderer = GutterMarkRendererModel.read(ctx, buffer)
            val textAttributes = buffer.readNullable { IdeaTextAttributes.read(ctx, buffer) }
            return GutterMarkHighlighterModel(gutterMarkRenderer, textAttributes, base.layer, base.isExactRange, base.documentVersion,
                                              base.isGreedyToLeft, base.isGreedyToRight, base.isThinErrorStripeMark, base.textToHighlight,
                                              base.textAttributesKey, base.id, base.properties, base.start, base.end)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GutterMarkHighlighterModel) {
            // This must stay first, so a reader that knows only HighlighterModel still finds the
            // common fields at the start and keeps the rest as raw bytes.
            HighlighterModel.writeFields(ctx, buffer, value)
            GutterMarkRendererModel.write(ctx, buffer, value.gutterMarkRenderer)
            buffer.writeNullable(value.textAttributes) { IdeaTextAttributes.write(ctx, buffer, it) }
        }
    }

    /**
     * Lists only the renderer, the attributes, the id and the range. The other common fields are
     * not printed here.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("GutterMarkHighlighterModel (")
        printer.indent {
            print("gutterMarkRenderer = "); gutterMarkRenderer.print(printer); println()
            print("textAttributes = "); textAttributes.print(printer); println()
            print("id = "); id.print(printer); println()
            print("start = "); start.print(printer); println()
            print("end = "); end.print(printer); println()
        }
        printer.print(")")
    }
}
