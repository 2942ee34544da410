/*
 * Abstract base for markup model extensions that carry a string key. Its companion lets
 * deserialization cope with subtypes this side does not recognize: it reads the id and key, then
 * keeps the rest of the object as raw bytes inside MarkupModelExtension_Unknown.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId

abstract class MarkupModelExtension (
    val key: String
) : RdBindableBase() {
    //companion
    
    companion object : IAbstractDeclaration<MarkupModelExtension> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): MarkupModelExtension  {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val key = buffer.readString()
            // the rest of the object is kept as raw bytes
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            
            val res = MarkupModelExtension_Unknown(key, unknownId, unknownBytes).withId(_id)
            return res
        }
        
        
    }
}
