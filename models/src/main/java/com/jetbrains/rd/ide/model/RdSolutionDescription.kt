/*
 * Abstract bindable base for solution descriptions. Its companion decodes a subtype for which the
 * reader has no marshaller into an RdSolutionDescription_Unknown placeholder.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId

abstract class RdSolutionDescription : RdBindableBase() {
    
    companion object : IAbstractDeclaration<RdSolutionDescription> {
        @Suppress("UNCHECKED_CAST")
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdSolutionDescription  {
            // The position is recorded before the id is read, so the raw length subtracts whatever
            // the id consumed. For example, if size is 20 and the id takes 8 bytes, 12 bytes are
            // kept.
            val position = buffer.position
            val id = RdId.read(buffer)
            // the rest of the payload of an unrecognized subtype is kept as raw bytes
            val unknownBytes = ByteArray(size + position - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            // The id read from the stream is attached with withId, so the placeholder keeps the
            // sender's identity.
            return RdSolutionDescription_Unknown(unknownId, unknownBytes).withId(id) as RdSolutionDescription
        }
        
        
    }
}
