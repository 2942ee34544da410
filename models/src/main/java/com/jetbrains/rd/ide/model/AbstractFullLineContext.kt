/*
 * Provides the abstract full-line context base; when a subtype id is unrecognized, its reader
 * copies the payload into AbstractFullLineContext_Unknown together with that id.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class AbstractFullLineContext : IPrintable {
    companion object : IAbstractDeclaration<AbstractFullLineContext> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): AbstractFullLineContext {
            val pos = buffer.position
            // pos and buffer.position are equal here, so the copy is size bytes long.
            val unknownBytes = ByteArray(pos + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return AbstractFullLineContext_Unknown(unknownId, unknownBytes)
        }
    }
}
