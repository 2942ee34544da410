/*
 * Serves as the base type for avatar presentations. When the serializer meets an id it does not
 * recognize, the companion copies the payload's raw bytes into an
 * AvatarIconPresentationModel_Unknown holding that id.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class AvatarIconPresentationModel : IPrintable {
    //companion
    
    companion object : IAbstractDeclaration<AvatarIconPresentationModel> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): AvatarIconPresentationModel {
            // The array length evaluates to size, so exactly the unknown payload's bytes are
            // consumed from the buffer.
            val unknownBytes = ByteArray(buffer.position + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return AvatarIconPresentationModel_Unknown(unknownId, unknownBytes)
        }
        
        
    }
}
