/*
 * Abstract base for popup position contexts, holding a position that defaults to TOP and that each
 * shown subtype writes right after its id. The companion lets deserialization fall back to an
 * _Unknown instance.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BePosition
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readEnum

abstract class BePopupPositionContext(
    val position: BePosition = BePosition.TOP
) : RdBindableBase()
{

    companion object : IAbstractDeclaration<BePopupPositionContext> {
        // Keeps the remaining bytes of a subtype that is not known on this side
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BePopupPositionContext  {
            val start = buffer.position
            val __id = RdId.read(buffer)
            val _position = buffer.readEnum<BePosition>()
            // The remaining payload is size minus what the id and position already consumed,
            // measured from start. For example, start 10, size 30 and position now 22 leave 18
            // bytes.
            val unknownBytes = ByteArray(start + size - buffer.position); buffer.readByteArrayRaw(unknownBytes)
			return BePopupPositionContext_Unknown(_position, unknownId, unknownBytes).withId(__id) as BePopupPositionContext
        }
    }
}
