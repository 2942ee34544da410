/*
 * Abstract root for patch command descriptors, with no fields of its own. When a polymorphic read
 * meets a type id it cannot match, the companion copies the next size bytes verbatim and wraps
 * them with that id in an RdPatchCommandDescriptorBase_Unknown.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class RdPatchCommandDescriptorBase : IPrintable {
    
    companion object : IAbstractDeclaration<RdPatchCommandDescriptorBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdPatchCommandDescriptorBase  {
            val unknownBytes = ByteArray(size)
            buffer.readByteArrayRaw(unknownBytes)
            return RdPatchCommandDescriptorBase_Unknown(unknownId, unknownBytes)
        }
        
        
    }
}
