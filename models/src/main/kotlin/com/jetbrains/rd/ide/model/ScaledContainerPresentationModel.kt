package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import kotlin.reflect.KClass

/**
 * A presentation in a container sized to the editor's font: its padding, rounded corners and background, each
 * optional, and the background's alpha.
 */
class ScaledContainerPresentationModel (
    val padding: InlayPaddingModel?,
    val roundedCorners: InlayRoundedCornersModel?,
    val background: AbstractColor?,
    val backgroundAlpha: Float,
    presentation: InlayPresentationModel
) : BaseStaticDelegatePresentationModel(presentation) {
    /**
     * presentation leads on the wire, although the constructor takes it last.
     */
    companion object : IMarshaller<ScaledContainerPresentationModel> {
        override val _type: KClass<ScaledContainerPresentationModel> = ScaledContainerPresentationModel::class
        override val id: RdId get() = RdId(-7729021016750000696L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ScaledContainerPresentationModel {
            // Read polymorphically, so the delegate keeps its concrete presentation subtype.
            val presentation = ctx.serializers.readPolymorphic<InlayPresentationModel>(ctx, buffer, InlayPresentationModel)
            // padding, roundedCorners and background may each be null independently.
            val padding = buffer.readNullable { InlayPaddingModel.read(ctx, buffer) }
            val roundedCorners = buffer.readNullable { InlayRoundedCornersModel.read(ctx, buffer) }
            // background is both nullable and polymorphic, so a null check comes before the type
            // id.
            val background = buffer.readNullable { ctx.serializers.readPolymorphic<AbstractColor>(ctx, buffer, AbstractColor) }
            // backgroundAlpha is always present. No range is enforced on it.
            val backgroundAlpha = buffer.readFloat()
            return ScaledContainerPresentationModel(padding, roundedCorners, background, backgroundAlpha, presentation)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ScaledContainerPresentationModel) {
            ctx.serializers.writePolymorphic(ctx, buffer, value.presentation)
            buffer.writeNullable(value.padding) { InlayPaddingModel.write(ctx, buffer, it) }
            buffer.writeNullable(value.roundedCorners) { InlayRoundedCornersModel.write(ctx, buffer, it) }
            buffer.writeNullable(value.background) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeFloat(value.backgroundAlpha)
        }
    }

    /**
     * Compares the delegate presentation as well as the four own fields.
     */
    override fun equals(other: Any?): Boolean =
        other is ScaledContainerPresentationModel && other.javaClass == javaClass && presentation == other.presentation &&
            padding == other.padding && roundedCorners == other.roundedCorners && background == other.background &&
            backgroundAlpha == other.backgroundAlpha

    /**
     * Hashes the same five values that equals compares. A null part adds 0 to the list's hash.
     */
    override fun hashCode(): Int = listOf(presentation, padding, roundedCorners, background, backgroundAlpha).hashCode()

    /**
     * Fields appear in constructor order, with presentation last.
     */
    override fun toString(): String =
        "ScaledContainerPresentationModel(padding=$padding, roundedCorners=$roundedCorners, background=$background, backgroundAlpha=$backgroundAlpha, presentation=$presentation)"
}
