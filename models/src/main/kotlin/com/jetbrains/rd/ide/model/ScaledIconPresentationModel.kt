package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import kotlin.reflect.KClass

/**
 * An icon scaled to the inlay font's height (small or normal).
 */
data class ScaledIconPresentationModel (
    val isSmall: Boolean,
    val icon: IconModel
) : InlayPresentationModel() {
    companion object : IMarshaller<ScaledIconPresentationModel> {
        override val _type: KClass<ScaledIconPresentationModel> = ScaledIconPresentationModel::class
        override val id: RdId get() = RdId(-9000099245110688676L)

        /**
         * Reads the flag before the icon, the order write uses. The icon goes through the
         * polymorphic serializers, so it comes back as its concrete IconModel subtype.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ScaledIconPresentationModel {
            val isSmall = buffer.readBool()
            val icon = ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel)
            return ScaledIconPresentationModel(isSmall, icon)
        }

        /**
         * Must mirror read: the flag first, then the icon. Swapping the two would misread every
         * icon on the other side.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ScaledIconPresentationModel) {
            buffer.writeBool(value.isSmall)
            ctx.serializers.writePolymorphic(ctx, buffer, value.icon)
        }
    }
}
