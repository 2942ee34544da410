/*
 * Serves as the abstract base for markup models. Its companion can read a model whose concrete
 * type id is not recognised, keeping the id and the raw remaining bytes in a placeholder object.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId

abstract class RdMarkupModelBase : RdBindableBase() {
    //companion
    
    companion object : IAbstractDeclaration<RdMarkupModelBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdMarkupModelBase  {
            // Records where the object starts, because size counts bytes from this point,
            // including the id.
            val position = buffer.position
            val id = RdId.read(buffer)
            // The array holds what remains after the id. For example, if position is 100, size is
            // 40 and the id leaves the buffer at 108, the array gets 100+40-108 = 32 bytes.
            val objectSerializedData = ByteArray(position + size - buffer.position)
            buffer.readByteArrayRaw(objectSerializedData)
            // The unknown type id and raw bytes are kept in the placeholder, and the object's own
            // id is attached to it.
            return RdMarkupModelBase_Unknown(unknownId, objectSerializedData).withId(id) as RdMarkupModelBase
        }
    }
}
