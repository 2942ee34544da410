package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.highlighterRegistration.HighlighterProperties
import com.jetbrains.ide.model.highlighterRegistration.TextAttributesKeyModel
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A folding the backend highlights: its placeholder, whether it starts collapsed, the group it folds with and whether
 * it never expands. On the wire the highlighter fields come first, then the folding's own.
 */
class FoldingHighlighterModel (
    val placeholderText: String,
    val collapsedByDefault: Boolean,
    val groupId: Long?,
    val neverExpands: Boolean,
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

    companion object : IMarshaller<FoldingHighlighterModel> {
        override val _type: KClass<FoldingHighlighterModel> = FoldingHighlighterModel::class
        override val id: RdId get() = RdId(-1244113349701142506L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FoldingHighlighterModel {
            // The base highlighter fields come first, then the four folding fields, in the same
            // order write uses.
            val base = HighlighterModel.readFields(ctx, buffer)
            val placeholderText = buffer.readString()
            val collapsedByDefault = buffer.readBool()
            // readNullable and writeNullable carry a presence mark before the long. A null groupId
            // therefore comes back as null, not as 0.
            val groupId = buffer.readNullable { buffer.readLong() }
            val neverExpands = buffer.readBool()
            // The constructor takes the folding's own fields first and the base fields after,
            // which is the reverse of the wire order.
            return FoldingHighlighterModel(placeholderText, collapsedByDefault, groupId, neverExpands, base.layer, base.isExactRange,
                                           base.documentVersion, base.isGreedyToLeft, base.isGreedyToRight, base.isThinErrorStripeMark,
                                           base.textToHighlight, base.textAttributesKey, base.id, base.properties, base.start, base.end)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FoldingHighlighterModel) {
            // value is passed as a HighlighterModel, so only the base fields are written here.
            // Moving the folding fields ahead of this call breaks read.
            HighlighterModel.writeFields(ctx, buffer, value)
            buffer.writeString(value.placeholderText)
            buffer.writeBool(value.collapsedByDefault)
            buffer.writeNullable(value.groupId) { buffer.writeLong(it) }
            buffer.writeBool(value.neverExpands)
        }
    }

    /**
     * Of the base fields only id, start and end are printed. The others still belong to the value.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("FoldingHighlighterModel (")
        printer.indent {
            print("placeholderText = "); placeholderText.print(printer); println()
            print("collapsedByDefault = "); collapsedByDefault.print(printer); println()
            print("groupId = "); groupId.print(printer); println()
            print("neverExpands = "); neverExpands.print(printer); println()
            print("id = "); id.print(printer); println()
            print("start = "); start.print(printer); println()
            print("end = "); end.print(printer); println()
        }
        printer.print(")")
    }
}
