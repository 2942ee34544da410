/*
 * Declares the abstract argument type for computing children. Its companion handles a payload
 * whose type id has no known marshaller by wrapping the raw bytes in
 * ComputeChildrenArgBase_Unknown.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class ComputeChildrenArgBase : IPrintable 
{
    companion object : IAbstractDeclaration<ComputeChildrenArgBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ComputeChildrenArgBase  {
            val objectStart = buffer.position
            // objectStart equals the current position, so the array is exactly size bytes long;
            // for example, size 12 reads 12 bytes.
            val unknownBytes = ByteArray(objectStart + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return ComputeChildrenArgBase_Unknown(unknownId, unknownBytes)
        }
        
    }
}
