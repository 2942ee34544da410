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
 * An inlay the backend draws from a presentation tree: its root presentation and the constraints that place it (inline,
 * at the line's end or as a block). On the wire the highlighter fields come first.
 */
class ConstrainedInlayHighlighterModel (
    val presentation: RootPresentationModel,
    val constraints: InlayConstraintsModel,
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
     * Read and write must keep one order. Moving any step misaligns every field after it on the
     * other side.
     */
    companion object : IMarshaller<ConstrainedInlayHighlighterModel> {
        override val _type: KClass<ConstrainedInlayHighlighterModel> = ConstrainedInlayHighlighterModel::class
        override val id: RdId get() = RdId(6816929251373953329L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ConstrainedInlayHighlighterModel {
            val base = HighlighterModel.readFields(ctx, buffer)
            val presentation = RootPresentationModel.read(ctx, buffer)
            // Constraints are read polymorphically, so the concrete constraint kind is rebuilt.
            // The presentation uses its own fixed marshaller.
            val constraints = ctx.serializers.readPolymorphic<InlayConstraintsModel>(ctx, buffer, InlayConstraintsModel)
            return ConstrainedInlayHighlighterModel(presentation, constraints, base.layer, base.isExactRange, base.documentVersion,
                                                    base.isGreedyToLeft, base.isGreedyToRight, base.isThinErrorStripeMark, base.textToHighlight,
                                                    base.textAttributesKey, base.id, base.properties, base.start, base.end)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ConstrainedInlayHighlighterModel) {
            HighlighterModel.writeFields(ctx, buffer, value)
            RootPresentationModel.write(ctx, buffer, value.presentation)
            ctx.serializers.writePolymorphic(ctx, buffer, value.constraints)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ConstrainedInlayHighlighterModel (")
        // Of the inherited fields, only id, start and end are printed.
        printer.indent {
            print("presentation = "); presentation.print(printer); println()
            print("constraints = "); constraints.print(printer); println()
            print("id = "); id.print(printer); println()
            print("start = "); start.print(printer); println()
            print("end = "); end.print(printer); println()
        }
        printer.print(")")
    }
}
