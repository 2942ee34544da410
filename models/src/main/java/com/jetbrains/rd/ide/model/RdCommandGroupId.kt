/*
 * Abstract base for command group ids. Its companion turns payloads with unrecognised type ids
 * into RdCommandGroupId_Unknown instances.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class RdCommandGroupId : IPrintable {
    
    //companion
    
    companion object : IAbstractDeclaration<RdCommandGroupId> {


    override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdCommandGroupId  {
        // Exactly size bytes are copied, so the stored payload can later be written back byte for
        // byte.
        val unknownBytes = ByteArray (size)
        buffer.readByteArrayRaw(unknownBytes)
        return RdCommandGroupId_Unknown(unknownId, unknownBytes)
    }
    
    }
}
