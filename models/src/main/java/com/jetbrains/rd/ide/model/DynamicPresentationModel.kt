/*
 * Declares an abstract delegate model over an InlayPresentationModel whose companion can only
 * rebuild unrecognised subtypes. It reads the presentation, then copies the rest of the payload,
 * meaning the bytes from the current position up to the start position plus size. These go into a
 * DynamicPresentationModel_Unknown together with the unknown id.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx

abstract class DynamicPresentationModel(
    presentation: InlayPresentationModel
) : BaseStaticDelegatePresentationModel(presentation) {
    companion object : IAbstractDeclaration<DynamicPresentationModel> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): DynamicPresentationModel  {
            val position = buffer.position
            val presentation = ctx.serializers.readPolymorphic<InlayPresentationModel>(ctx, buffer, InlayPresentationModel)
            // the bytes of the unknown subtype's remaining fields are kept as they are
            val unknownBytes = ByteArray(position + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return DynamicPresentationModel_Unknown(presentation, unknownId, unknownBytes)
        }
        
        
    }
}
