package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

/**
 * A presentation with insets around it that scale with the editor's font, on the wire after it left, right, top, down.
 */
class ScaledInsetPresentationModel (
    val left: Int,
    val right: Int,
    val top: Int,
    val down: Int,
    presentation: InlayPresentationModel
) : BaseStaticDelegatePresentationModel(presentation) {
    companion object : IMarshaller<ScaledInsetPresentationModel> {
        override val _type: KClass<ScaledInsetPresentationModel> = ScaledInsetPresentationModel::class
        override val id: RdId get() = RdId(-208798221734590036L)

        // the same fields in the same order as a plain inset's
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ScaledInsetPresentationModel =
            InsetPresentationModel.read(ctx, buffer).let { ScaledInsetPresentationModel(it.left, it.right, it.top, it.down, it.presentation) }

        /**
         * Writes through a plain inset, so the payload layout is exactly an inset's. Changing
         * InsetPresentationModel's field order changes this class's wire form too.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ScaledInsetPresentationModel) =
            InsetPresentationModel.write(ctx, buffer, value.toInset())
    }

    private fun toInset() = InsetPresentationModel(left, right, top, down, presentation)

    /**
     * Compares the four insets and the presentation through a temporary inset. It also requires
     * this exact class, so a plain inset with equal values never equals this one.
     */
    override fun equals(other: Any?): Boolean = other is ScaledInsetPresentationModel && other.javaClass == javaClass && toInset() == other.toInset()

    /**
     * Built from the same inset as equals, so equal objects get equal hashes.
     */
    override fun hashCode(): Int = toInset().hashCode()

    override fun toString(): String = "Scaled${toInset()}"
}
