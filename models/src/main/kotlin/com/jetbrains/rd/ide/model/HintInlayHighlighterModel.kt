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
 * An inlay hint the backend highlights: its text and icon, where it stands (and whether it belongs to the text before
 * it), its priority among hints at one offset and its properties. On the wire the highlighter fields come first.
 */
class HintInlayHighlighterModel (
    val relatesToPrecedingText: Boolean,
    val placement: InlayPlacement,
    val text: RichTextModel,
    val icon: IconModel?,
    val priority: Int,
    val inlayProperties: InlayProperties,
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
     * Serializer for this type. read and write must list fields in the same order, base
     * highlighter fields first, or every later field is misread.
     */
    companion object : IMarshaller<HintInlayHighlighterModel> {
        override val _type: KClass<HintInlayHighlighterModel> = HintInlayHighlighterModel::class
        /**
         * Identifies this type on the wire for polymorphic reads. Changing it breaks exchange with
         * a peer that still uses the old value.
         */
        override val id: RdId get() = RdId(-4566398398564003315L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HintInlayHighlighterModel {
            val base = HighlighterModel.readFields(ctx, buffer)
            val relatesToPrecedingText = buffer.readBool()
            val placement = InlayPlacement.read(ctx, buffer)
            val text = RichTextModel.read(ctx, buffer)
            // The icon is optional and polymorphic: a presence flag, then the concrete subtype's
            // id and body, so any registered IconModel subtype can be read back.
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) }
            val priority = buffer.readInt()
            val inlayProperties = InlayProperties.read(ctx, buffer)
            // The constructor takes the subclass fields first and the base fields last, the
            // reverse of the wire order.
            return HintInlayHighlighterModel(relatesToPrecedingText, placement, text, icon, priority, inlayProperties, base.layer,
                                             base.isExactRange, base.documentVersion, base.isGreedyToLeft, base.isGreedyToRight,
                                             base.isThinErrorStripeMark, base.textToHighlight, base.textAttributesKey, base.id,
                                             base.properties, base.start, base.end)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HintInlayHighlighterModel) {
            HighlighterModel.writeFields(ctx, buffer, value)
            buffer.writeBool(value.relatesToPrecedingText)
            InlayPlacement.write(ctx, buffer, value.placement)
            RichTextModel.write(ctx, buffer, value.text)
            // Mirrors the nullable read: an absent icon writes only the flag.
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeInt(value.priority)
            InlayProperties.write(ctx, buffer, value.inlayProperties)
        }
    }

    /**
     * Prints only the listed fields. icon, inlayProperties and most base fields do not appear.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("HintInlayHighlighterModel (")
        printer.indent {
            print("relatesToPrecedingText = "); relatesToPrecedingText.print(printer); println()
            print("placement = "); placement.print(printer); println()
            print("text = "); text.print(printer); println()
            print("priority = "); priority.print(printer); println()
            print("id = "); id.print(printer); println()
            print("start = "); start.print(printer); println()
            print("end = "); end.print(printer); println()
        }
        printer.print(")")
    }
}
