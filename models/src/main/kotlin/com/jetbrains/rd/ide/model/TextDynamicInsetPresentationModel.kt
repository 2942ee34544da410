package com.jetbrains.rd.ide.model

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
 * A presentation inset as inlay text of the small or normal font is, worked out on the frontend.
 */
class TextDynamicInsetPresentationModel (
    val isSmall: Boolean,
    presentation: InlayPresentationModel
) : DynamicInsetPresentationModel(presentation) {
    companion object : IMarshaller<TextDynamicInsetPresentationModel> {
        override val _type: KClass<TextDynamicInsetPresentationModel> = TextDynamicInsetPresentationModel::class
        override val id: RdId get() = RdId(2788420501389033828L)

        /**
         * On the wire, presentation comes before isSmall, the reverse of the constructor order.
         * Read and write must keep the same order.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TextDynamicInsetPresentationModel {
            // A polymorphic read: the concrete InlayPresentationModel subtype is resolved through
            // ctx.serializers.
            val presentation = ctx.serializers.readPolymorphic<InlayPresentationModel>(ctx, buffer, InlayPresentationModel)
            val isSmall = buffer.readBool()
            return TextDynamicInsetPresentationModel(isSmall, presentation)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TextDynamicInsetPresentationModel) {
            ctx.serializers.writePolymorphic(ctx, buffer, value.presentation)
            buffer.writeBool(value.isSmall)
        }
    }

    /**
     * Equality needs the same runtime class plus equal isSmall and presentation. The hash combines
     * the base hash with isSmall.
     */
    override fun equals(other: Any?): Boolean =
        other is TextDynamicInsetPresentationModel && other.javaClass == javaClass && isSmall == other.isSmall && presentation == other.presentation

    override fun hashCode(): Int = super.hashCode() * 31 + isSmall.hashCode()

    override fun print(printer: PrettyPrinter) {
        printer.println("TextDynamicInsetPresentationModel (")
        printer.indent {
            print("isSmall = "); isSmall.print(printer); println()
            print("presentation = "); presentation.print(printer); println()
        }
        printer.print(")")
    }
}
