package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

/**
 * An icon sized to the editor's font, shifted by the given font size difference.
 */
data class ScaleAwareIconPresentationModel (
    val icon: IconModel,
    val fontShift: Int
) : InlayPresentationModel() {
    /**
     * Part of a data class, so equals and hashCode come from icon and fontShift.
     */
    companion object : IMarshaller<ScaleAwareIconPresentationModel> {
        override val _type: KClass<ScaleAwareIconPresentationModel> = ScaleAwareIconPresentationModel::class
        override val id: RdId get() = RdId(1050572123456971202L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ScaleAwareIconPresentationModel {
            // icon is read polymorphically so that its concrete IconModel subtype survives.
            // fontShift follows, in the same order as write.
            val icon = ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel)
            val fontShift = buffer.readInt()
            return ScaleAwareIconPresentationModel(icon, fontShift)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ScaleAwareIconPresentationModel) {
            ctx.serializers.writePolymorphic(ctx, buffer, value.icon)
            // fontShift is written unchecked, and a negative value is kept.
            buffer.writeInt(value.fontShift)
        }
    }
}
