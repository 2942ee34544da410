package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.highlighterRegistration.HighlighterProperties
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
 * A doc comment the backend can render, marked by the gutter mark that toggles its rendering (if any). On the wire the
 * highlighter fields come first, then the mark.
 */
class DocRenderHighlighterModel (
    val gutterMarkRenderer: GutterMarkRendererModel?,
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

    companion object : IMarshaller<DocRenderHighlighterModel> {
        override val _type: KClass<DocRenderHighlighterModel> = DocRenderHighlighterModel::class
        /**
         * Polymorphic serialization writes this id to name the type, so peers must agree on it.
         */
        override val id: RdId get() = RdId(3614717715097747331L)

        /**
         * Highlighter fields come first, then the mark, the same order write uses. Changing one
         * side alone shifts every read after it.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DocRenderHighlighterModel {
            val base = HighlighterModel.readFields(ctx, buffer)
            // A null flag precedes the mark, so a doc without a toggle mark costs only that flag.
            val gutterMarkRenderer = buffer.readNullable { GutterMarkRendererModel.read(ctx, buffer) }
            return DocRenderHighlighterModel(gutterMarkRenderer, base.layer, base.isExactRange, base.documentVersion, base.isGreedyToLeft,
                                             base.isGreedyToRight, base.isThinErrorStripeMark, base.textToHighlight, base.textAttributesKey,
                                             base.id, base.properties, base.start, base.end)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DocRenderHighlighterModel) {
            HighlighterModel.writeFields(ctx, buffer, value)
            buffer.writeNullable(value.gutterMarkRenderer) { GutterMarkRendererModel.write(ctx, buffer, it) }
        }
    }

    /**
     * The output shows only the id and the range; the mark and the other highlighter fields are
     * left out.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("DocRenderHighlighterModel (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("start = "); start.print(printer); println()
            print("end = "); end.print(printer); println()
        }
        printer.print(")")
    }
}
