/*
 * Provides the abstract document-version base; its reader wraps payloads of unrecognized subtypes,
 * bytes and id, in AbstractDocumentVersion_Unknown.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class AbstractDocumentVersion : IPrintable {
    companion object : IAbstractDeclaration<AbstractDocumentVersion> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): AbstractDocumentVersion {
            val pos = buffer.position
            // With no reads since pos, the array length is exactly size; a size of 0 yields an
            // empty array and reads nothing.
            val unknownBytes = ByteArray(pos + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return AbstractDocumentVersion_Unknown(unknownId, unknownBytes)
        }
    }
}
