/*
 * Abstract root for action timestamp models. When the id read from the wire matches no known
 * subclass, its companion keeps the raw payload of that instance in an
 * ActionTimestampModel_Unknown.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.util.string.IPrintable

abstract class ActionTimestampModel : IPrintable {
    
    companion object : IAbstractDeclaration<ActionTimestampModel> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ActionTimestampModel  {
            // The position terms cancel, so the array holds exactly `size` bytes; for example,
            // size 12 gives a 12-byte array that captures the whole unrecognized payload.
            val unknownBytes = ByteArray(buffer.position + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return ActionTimestampModel_Unknown(unknownId, unknownBytes)
        }
        
        
    }
}
