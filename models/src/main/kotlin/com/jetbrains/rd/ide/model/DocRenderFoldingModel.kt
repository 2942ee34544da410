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
 * A doc comment the backend renders in an editor: the text shown in place of the comment (none until the backend has
 * rendered it), the id of the declaration it documents and the gutter mark that toggles it. On the wire the highlighter
 * fields come first, then the rendered doc's own.
 */
class DocRenderFoldingModel (
    val textToRender: String?,
    val ownerId: Long,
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

    companion object : IMarshaller<DocRenderFoldingModel> {
        override val _type: KClass<DocRenderFoldingModel> = DocRenderFoldingModel::class
        /**
         * Polymorphic serialization writes this id to name the type, so both sides must use the
         * same value.
         */
        override val id: RdId get() = RdId(-1558924461954433757L)

        /**
         * Base highlighter fields come first, matching write. Moving either side's step misreads
         * every field after it.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DocRenderFoldingModel {
            val base = HighlighterModel.readFields(ctx, buffer)
            // textToRender is null until the backend has rendered the comment.
            val textToRender = buffer.readNullableString()
            val ownerId = buffer.readLong()
            // The mark is preceded by a null flag and, when present, is read with
            // GutterMarkRendererModel's own marshaller.
            val gutterMarkRenderer = buffer.readNullable { GutterMarkRendererModel.read(ctx, buffer) }
            return DocRenderFoldingModel(textToRender, ownerId, gutterMarkRenderer, base.layer, base.isExactRange, base.documentVersion,
                                         base.isGreedyToLeft, base.isGreedyToRight, base.isThinErrorStripeMark, base.textToHighlight,
                                         base.textAttributesKey, base.id, base.properties, base.start, base.end)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DocRenderFoldingModel) {
            HighlighterModel.writeFields(ctx, buffer, value)
            buffer.writeString(value.textToRender)
            buffer.writeLong(value.ownerId)
            buffer.writeNullable(value.gutterMarkRenderer) { GutterMarkRendererModel.write(ctx, buffer, it) }
        }
    }

    /**
     * Only the doc fields, the id and the range are printed. The other highlighter fields and the
     * gutter mark never show up in this output.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("DocRenderFoldingModel (")
        printer.indent {
            print("textToRender = "); textToRender.print(printer); println()
            print("ownerId = "); ownerId.print(printer); println()
            print("id = "); id.print(printer); println()
            print("start = "); start.print(printer); println()
            print("end = "); end.print(printer); println()
        }
        printer.print(")")
    }
}
