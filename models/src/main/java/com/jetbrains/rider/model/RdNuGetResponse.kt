/*
 * Declares an abstract printable base for response types. When an incoming id matches no known
 * subtype, its companion keeps the raw payload in a RdNuGetResponse_Unknown together with that id.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class RdNuGetResponse : IPrintable {
    
    companion object : IAbstractDeclaration<RdNuGetResponse> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdNuGetResponse {
            val objectStartPosition = buffer.position
            // The position has not moved since the line above, so the length reduces to size. At
            // position 40 with size 12, this allocates 40 + 12 - 40 = 12 bytes.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdNuGetResponse_Unknown(unknownId, unknownBytes)
        }
    }
}
