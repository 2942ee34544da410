/*
 * Declares the abstract base for registrations carrying an actionId. Its only serialization hook,
 * readUnknownInstance, reads the actionId string and keeps the rest of the size bytes raw in an
 * ActionModelWithId_Unknown.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx

abstract class ActionModelWithId (
    val actionId: String
) : ActionRegistrationModel()
{
    //companion
    
    companion object : IAbstractDeclaration<ActionModelWithId> {
        
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ActionModelWithId  {
            val position = buffer.position
            val localActionId = buffer.readString()
            // Leftover length is size minus the bytes the actionId string consumed.
            val unknownBytes = ByteArray(position + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return ActionModelWithId_Unknown(localActionId, unknownId, unknownBytes)
        }
        
        
    }
}
