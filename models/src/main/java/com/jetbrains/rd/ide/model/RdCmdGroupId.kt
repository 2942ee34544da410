/*
 * Declares an abstract printable group id with no fields of its own, so an unrecognized subtype is
 * read by taking its whole declared size as raw bytes.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class RdCmdGroupId : IPrintable {
    
    companion object : IAbstractDeclaration<RdCmdGroupId> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdCmdGroupId  {
            val unknownBytes = ByteArray(size)
            buffer.readByteArrayRaw(unknownBytes); return RdCmdGroupId_Unknown(unknownId, unknownBytes)
        }
        
    }
}
