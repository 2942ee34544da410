/*
 * Serves as the abstract base for action registration payloads and supplies the fallback that
 * turns a payload with an unrecognized type id into an ActionRegistrationModel_Unknown holding its
 * raw bytes.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class ActionRegistrationModel : IPrintable {
    companion object : IAbstractDeclaration<ActionRegistrationModel> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, unknownSize: Int): ActionRegistrationModel  {
            // The position terms cancel, so the array is exactly unknownSize bytes long.
            val unknownBytes = ByteArray(buffer.position + unknownSize - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return ActionRegistrationModel_Unknown(unknownId, unknownBytes)
        }
        
        
    }
}
