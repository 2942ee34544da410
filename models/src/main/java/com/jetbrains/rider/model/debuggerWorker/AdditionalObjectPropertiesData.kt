/*
 * Declares an abstract base with no fields for additional object-property data. Its companion
 * turns an object with an unrecognised type id into an AdditionalObjectPropertiesData_Unknown that
 * holds the rd id and the object's remaining bytes.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId

abstract class AdditionalObjectPropertiesData : RdBindableBase() {
    companion object : IAbstractDeclaration<AdditionalObjectPropertiesData> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): AdditionalObjectPropertiesData  {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            // The length is size minus what the id took: with a start at 50, size 20 and the
            // reader at 58 after the id, 12 bytes are kept.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position).apply { buffer.readByteArrayRaw(this) }
            return AdditionalObjectPropertiesData_Unknown(unknownId, unknownBytes).withId(_id)
        }
        
        
    }
}
