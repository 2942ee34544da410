/*
 * Serves as the abstract root for action descriptions, and its companion handles a polymorphic
 * type id that the serializers do not recognize.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class ActionDescriptionBaseModel : IPrintable {
    //companion
    
    companion object : IAbstractDeclaration<ActionDescriptionBaseModel> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ActionDescriptionBaseModel  {
            val objectLength = size
            // The position terms cancel, so the array is exactly size bytes; with size 12, twelve
            // raw bytes are read and kept with the unknown id instead of being parsed.
            val bytes = ByteArray(buffer.position + objectLength - buffer.position)
            buffer.readByteArrayRaw(bytes)
            return ActionDescriptionBaseModel_Unknown(unknownId, bytes)
        }
    }
}
