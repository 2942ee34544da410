package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.highlighterRegistration.HighlighterProperties
import com.jetbrains.ide.model.highlighterRegistration.TextAttributesKeyModel
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * An indent guide of the backend: its range covers the guide's lines, and its indent level is the guide's column. On the
 * wire the highlighter fields come first, then the indent level.
 */
class IndentGuideHighlighterModel (
    val indentLevel: Int,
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

    /**
     * Base highlighter fields go first through writeFields, then the indent level as one Int.
     */
    companion object : IMarshaller<IndentGuideHighlighterModel> {
        override val _type: KClass<IndentGuideHighlighterModel> = IndentGuideHighlighterModel::class
        /**
         * Identifies this type on the wire. Both sides must agree on it.
         */
        override val id: RdId get() = RdId(150721843573596421L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IndentGuideHighlighterModel {
            val base = HighlighterModel.readFields(ctx, buffer)
            // Must follow readFields. Reading it earlier would take an Int out of the base fields.
            val indentLevel = buffer.readInt()
            // The constructor takes indentLevel first and the base fields after, unlike the wire
            // order.
            return IndentGuideHighlighterModel(indentLevel, base.layer, base.isExactRange, base.documentVersion,
                                               base.isGreedyToLeft, base.isGreedyToRight, base.isThinErrorStripeMark, base.textToHighlight,
                                               base.textAttributesKey, base.id, base.properties, base.start, base.end)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IndentGuideHighlighterModel) {
            HighlighterModel.writeFields(ctx, buffer, value)
            buffer.writeInt(value.indentLevel)
        }
    }

    /**
     * Prints the indent level, id and range only.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("IndentGuideHighlighterModel (")
        printer.indent {
            print("indentLevel = "); indentLevel.print(printer); println()
            print("id = "); id.print(printer); println()
            print("start = "); start.print(printer); println()
            print("end = "); end.print(printer); println()
        }
        printer.print(")")
    }
}
