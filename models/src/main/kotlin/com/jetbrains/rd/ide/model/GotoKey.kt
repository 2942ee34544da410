package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class GotoKey : IPrintable {

    companion object : IAbstractDeclaration<GotoKey> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): GotoKey {
            val objectStartPosition = buffer.position
            // Nothing is read before the copy, so the array is exactly size bytes. A size of 12
            // keeps 12 raw bytes to write back.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return GotoKey_Unknown(unknownId, unknownBytes)
        }
    }
}
