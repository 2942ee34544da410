package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import kotlin.reflect.KClass

/**
 * A presentation with fixed insets around it, on the wire after it left, right, top, down.
 */
class InsetPresentationModel (
    val left: Int,
    val right: Int,
    val top: Int,
    val down: Int,
    presentation: InlayPresentationModel
) : BaseStaticDelegatePresentationModel(presentation) {
    companion object : IMarshaller<InsetPresentationModel> {
        override val _type: KClass<InsetPresentationModel> = InsetPresentationModel::class
        override val id: RdId get() = RdId(-1892470151531350862L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InsetPresentationModel {
            // The wrapped presentation comes first on the wire, so it is read before the four
            // insets.
            val presentation = ctx.serializers.readPolymorphic<InlayPresentationModel>(ctx, buffer, InlayPresentationModel)
            // Arguments are evaluated left to right, so the reads fill left, right, top, down in
            // the order write emits them.
            return InsetPresentationModel(buffer.readInt(), buffer.readInt(), buffer.readInt(), buffer.readInt(), presentation)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InsetPresentationModel) {
            ctx.serializers.writePolymorphic(ctx, buffer, value.presentation)
            listOf(value.left, value.right, value.top, value.down).forEach(buffer::writeInt)
        }
    }

    /**
     * Requires the exact same class, so a subclass instance never equals an instance of this
     * class.
     */
    override fun equals(other: Any?): Boolean =
        other is InsetPresentationModel && other.javaClass == javaClass && presentation == other.presentation &&
            listOf(left, right, top, down) == listOf(other.left, other.right, other.top, other.down)

    /**
     * Hashes the same five values that equals compares.
     */
    override fun hashCode(): Int = listOf(presentation, left, right, top, down).hashCode()

    override fun toString(): String = "InsetPresentationModel(left=$left, right=$right, top=$top, down=$down, presentation=$presentation)"
}
