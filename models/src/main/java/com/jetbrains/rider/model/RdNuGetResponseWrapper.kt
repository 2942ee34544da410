/*
 * Declares an abstract printable base for response wrappers. Its companion reads a payload whose
 * id is not recognised as raw bytes and returns a RdNuGetResponseWrapper_Unknown holding them
 * together with that id.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class RdNuGetResponseWrapper : IPrintable {
    
    companion object : IAbstractDeclaration<RdNuGetResponseWrapper> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdNuGetResponseWrapper {
            val objectStartPosition = buffer.position
            // The buffer position is unchanged, so the array gets exactly size bytes. For example,
            // position 8 with size 20 gives 8 + 20 - 8 = 20.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdNuGetResponseWrapper_Unknown(unknownId, unknownBytes)
        }
    }
}
