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
 * The line marker of a brace and the brace it matches; it has only the highlighter fields.
 */
class MatchedBraceLineMarkerModel (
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
     * Marshaller of this type. The class adds no fields of its own, so its wire form is exactly
     * the HighlighterModel fields.
     */
    companion object : IMarshaller<MatchedBraceLineMarkerModel> {
        override val _type: KClass<MatchedBraceLineMarkerModel> = MatchedBraceLineMarkerModel::class
        override val id: RdId get() = RdId(-1244113349701168328L)

        /**
         * Reads the shared highlighter fields in the base order and passes each one to a new
         * instance, in the order of the constructor parameters.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MatchedBraceLineMarkerModel {
            val base = HighlighterModel.readFields(ctx, buffer)
            return MatchedBraceLineMarkerModel(base.layer, base.isExactRange,
                                           base.documentVersion, base.isGreedyToLeft, base.isGreedyToRight, base.isThinErrorStripeMark,
                                           base.textToHighlight, base.textAttributesKey, base.id, base.properties, base.start, base.end)
        }

        /**
         * Writes only the base fields, which mirrors read.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MatchedBraceLineMarkerModel) {
            HighlighterModel.writeFields(ctx, buffer, value)
        }
    }

    /**
     * Prints only id, start and end. The other highlighter fields are left out of the text.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("MatchedBraceLineMarkerModel (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("start = "); start.print(printer); println()
            print("end = "); end.print(printer); println()
        }
        printer.print(")")
    }
}
