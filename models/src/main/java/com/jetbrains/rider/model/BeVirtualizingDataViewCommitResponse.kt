/*
 * Abstract base for commit responses; it declares no fields, so an unrecognized subtype is kept
 * entirely as raw bytes.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class BeVirtualizingDataViewCommitResponse : IPrintable {
    //companion

    companion object : IAbstractDeclaration<BeVirtualizingDataViewCommitResponse> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeVirtualizingDataViewCommitResponse  {
            // No field is read before this line, so the length expression reduces to size and the
            // whole payload becomes unknownBytes.
            val unknownBytes = ByteArray(buffer.position + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return BeVirtualizingDataViewCommitResponse_Unknown(unknownId, unknownBytes)
        }
    }
}
