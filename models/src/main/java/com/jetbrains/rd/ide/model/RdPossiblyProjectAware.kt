/*
 * Abstract base for values that may carry a project id. Its companion rebuilds subtypes it does
 * not recognise by reading projectId and keeping the rest of the payload as raw bytes.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.util.string.IPrintable

abstract class RdPossiblyProjectAware(open val projectId: RdProjectId?) : IPrintable {
    //companion
    
    companion object : IAbstractDeclaration<RdPossiblyProjectAware> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdPossiblyProjectAware  {
            val position = buffer.position
            val projectId = buffer.readNullable{ RdProjectId.read(ctx, buffer) }
            // Works out the leftover bytes by subtracting what the projectId read used from size.
            // Example: starting at position 100 with size 40, a projectId read that ends at 109
            // leaves 31 bytes.
            val unknownBytes = ByteArray(position + size - buffer.position); buffer.readByteArrayRaw(unknownBytes)
            return RdPossiblyProjectAware_Unknown(projectId, unknownId, unknownBytes)
        }
        
    }
}
