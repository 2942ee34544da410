/*
 * Abstract root for patch command descriptors, each carrying a projectId. Its companion handles a
 * subtype whose wire id the receiver does not know. It decodes the shared projectId and keeps the
 * rest of the object as opaque bytes.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class RdPatchCmdDescriptorBase(
    val projectId: RdProjectId
) : IPrintable {
    //companion
    
    companion object : IAbstractDeclaration<RdPatchCmdDescriptorBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdPatchCmdDescriptorBase  {
            // The start position is recorded because size covers the whole object. For example,
            // start 100, size 40 and a projectId that ends at 112 give a 28-byte array.
            val objectStartPosition = buffer.position
            val projectId = RdProjectId.read(ctx, buffer)
            // keep the rest of the object as raw bytes
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdPatchCmdDescriptorBase_Unknown(projectId, unknownId, unknownBytes)
        }
        
    }
}
