package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.highlighterRegistration.HighlighterProperties
import com.jetbrains.ide.model.highlighterRegistration.TextAttributesKeyModel
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A hyperlink the backend highlights in an editor's text: clicking it asks the backend to navigate, and it can be a stop
 * of the occurrence navigation. On the wire the highlighter fields come first, then the hyperlink's own.
 */
class HyperlinkHighlighterModel (
    val includeInOccurenceNavigation: Boolean,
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
     * Base highlighter fields go through HighlighterModel's shared readFields and writeFields, so
     * this serializer only appends its own flag.
     */
    companion object : IMarshaller<HyperlinkHighlighterModel> {
        override val _type: KClass<HyperlinkHighlighterModel> = HyperlinkHighlighterModel::class
        /**
         * Identifies this type on the wire. Both sides must agree on it.
         */
        override val id: RdId get() = RdId(879037927458963195L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HyperlinkHighlighterModel {
            val base = HighlighterModel.readFields(ctx, buffer)
            // The flag follows the base fields, so it must be read only after readFields has
            // consumed them.
            val includeInOccurenceNavigation = buffer.readBool()
            return HyperlinkHighlighterModel(includeInOccurenceNavigation, base.layer, base.isExactRange, base.documentVersion,
                                             base.isGreedyToLeft, base.isGreedyToRight, base.isThinErrorStripeMark, base.textToHighlight,
                                             base.textAttributesKey, base.id, base.properties, base.start, base.end)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HyperlinkHighlighterModel) {
            HighlighterModel.writeFields(ctx, buffer, value)
            buffer.writeBool(value.includeInOccurenceNavigation)
        }
    }

    /**
     * Prints the flag together with id and range only.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("HyperlinkHighlighterModel (")
        printer.indent {
            print("includeInOccurenceNavigation = "); includeInOccurenceNavigation.print(printer); println()
            print("id = "); id.print(printer); println()
            print("start = "); start.print(printer); println()
            print("end = "); end.print(printer); println()
        }
        printer.print(")")
    }
}
