/*
 * Abstract base for commit requests, holding the item index that every subtype shares.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class BeVirtualizingDataViewCommitRequest(val index: Int) : IPrintable {
    //companion

    companion object : IAbstractDeclaration<BeVirtualizingDataViewCommitRequest> {
        /**
         * Reads an instance whose type id this side does not recognize: the index is decoded as
         * usual and the rest of the payload is kept raw. For example, size 20 minus a 4-byte int
         * leaves 16 raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeVirtualizingDataViewCommitRequest  {
            val objectStartPosition = buffer.position
            val index = buffer.readInt()
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return BeVirtualizingDataViewCommitRequest_Unknown(index, unknownId, unknownBytes)
        }
    }
}
