package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

/**
 * An object with an unresolved type id becomes RdRenameProjectElementEventBase_Unknown.
 */
abstract class RdRenameProjectElementEventBase : IPrintable {

    companion object : IAbstractDeclaration<RdRenameProjectElementEventBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdRenameProjectElementEventBase {
            val objectStartPosition = buffer.position
            // Nothing is read first, so the length equals size and the entire body is kept raw.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdRenameProjectElementEventBase_Unknown(unknownId, unknownBytes)
        }
    }
}
