/*
 * Base for hint events, holding the mouse event, range marker id and hint index shared by every
 * subtype. Its companion rebuilds an event whose type id is not recognised and keeps the trailing
 * bytes it cannot decode.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class DeclarativeHintEvent (
    val mouseEvent: MouseEventModel,
    val rangeMarkerId: Long,
    val hintIndex: Int
) : IPrintable {
    //companion
    
    companion object : IAbstractDeclaration<DeclarativeHintEvent> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): DeclarativeHintEvent  {
            val position = buffer.position
            val mouseEvent = ctx.serializers.readPolymorphic(ctx, buffer, MouseEventModel.Companion)
            val rangeMarkerId = buffer.readLong()
            val hintIndex = buffer.readInt()
            // size counts from where reading began. For example, size 20 at position 100, with the
            // common fields ending at 112, leaves 8 bytes to keep.
            val unknownBytes = ByteArray(position + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return DeclarativeHintEvent_Unknown(mouseEvent, rangeMarkerId, hintIndex, unknownId, unknownBytes)
        }
        
        
    }
}
