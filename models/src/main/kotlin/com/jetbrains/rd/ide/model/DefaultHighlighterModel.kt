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
 * A highlighter of the backend's analysis with its highlight info (severity, tooltip, inspection), when it has one.
 * On the wire the highlighter fields come first, then the info.
 */
class DefaultHighlighterModel (
    val info: HighlightInfoModel?,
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

    companion object : IMarshaller<DefaultHighlighterModel> {
        override val _type: KClass<DefaultHighlighterModel> = DefaultHighlighterModel::class
        override val id: RdId get() = RdId(4637178295880732182L)

        /**
         * readFields must run first because write puts the HighlighterModel fields ahead of info.
         * Swapping the order on either side shifts every field that follows.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DefaultHighlighterModel {
            val base = HighlighterModel.readFields(ctx, buffer)
            // info may be absent. readNullable pairs with writeNullable in write.
            val info = buffer.readNullable { HighlightInfoModel.read(ctx, buffer) }
            return DefaultHighlighterModel(info, base.layer, base.isExactRange, base.documentVersion,
                                           base.isGreedyToLeft, base.isGreedyToRight, base.isThinErrorStripeMark, base.textToHighlight,
                                           base.textAttributesKey, base.id, base.properties, base.start, base.end)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DefaultHighlighterModel) {
            HighlighterModel.writeFields(ctx, buffer, value)
            buffer.writeNullable(value.info) { HighlightInfoModel.write(ctx, buffer, it) }
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("DefaultHighlighterModel (")
        printer.indent {
            // Of the inherited fields, only id, start and end are printed.
            print("info = "); info.print(printer); println()
            print("id = "); id.print(printer); println()
            print("start = "); start.print(printer); println()
            print("end = "); end.print(printer); println()
        }
        printer.print(")")
    }
}
