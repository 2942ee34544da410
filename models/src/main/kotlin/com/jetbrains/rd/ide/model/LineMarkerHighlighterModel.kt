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
 * A line marker the backend highlights: the renderer that paints it, where it stands in the gutter and whether it takes
 * clicks. On the wire the highlighter fields come first, then the marker's own.
 */
class LineMarkerHighlighterModel (
    val renderer: LineMarkerRendererModel,
    val position: LineMarkerPosition,
    val isActive: Boolean,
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

    companion object : IMarshaller<LineMarkerHighlighterModel> {
        override val _type: KClass<LineMarkerHighlighterModel> = LineMarkerHighlighterModel::class
        override val id: RdId get() = RdId(-1244113349701155117L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): LineMarkerHighlighterModel {
            // Base highlighter fields are read first through readFields, mirroring writeFields in
            // write. The renderer, position and isActive follow in that order.
            val base = HighlighterModel.readFields(ctx, buffer)
            // The renderer is polymorphic, so its concrete type id is read along with it.
            val renderer = ctx.serializers.readPolymorphic<LineMarkerRendererModel>(ctx, buffer, LineMarkerRendererModel)
            val position = LineMarkerPosition.read(ctx, buffer)
            val isActive = buffer.readBool()
            // The constructor takes the marker's own fields first and the base fields after, the
            // reverse of wire order. Each base value must land in its own parameter slot.
            return LineMarkerHighlighterModel(renderer, position, isActive, base.layer, base.isExactRange,
                                           base.documentVersion, base.isGreedyToLeft, base.isGreedyToRight, base.isThinErrorStripeMark,
                                           base.textToHighlight, base.textAttributesKey, base.id, base.properties, base.start, base.end)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: LineMarkerHighlighterModel) {
            // writeFields must come first; moving it changes the byte layout that read expects.
            HighlighterModel.writeFields(ctx, buffer, value)
            ctx.serializers.writePolymorphic(ctx, buffer, value.renderer)
            LineMarkerPosition.write(ctx, buffer, value.position)
            buffer.writeBool(value.isActive)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("LineMarkerHighlighterModel (")
        printer.indent {
            print("renderer = "); renderer.print(printer); println()
            print("position = "); position.print(printer); println()
            print("isActive = "); isActive.print(printer); println()
            print("id = "); id.print(printer); println()
            print("start = "); start.print(printer); println()
            print("end = "); end.print(printer); println()
        }
        printer.print(")")
    }
}
