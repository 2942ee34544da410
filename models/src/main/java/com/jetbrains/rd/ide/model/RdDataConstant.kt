/*
 * Abstract base whose companion turns an unrecognized subtype into RdDataConstant_Unknown, holding
 * its id and raw bytes.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class RdDataConstant : IPrintable {
    
    companion object : IAbstractDeclaration<RdDataConstant> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdDataConstant {
            val objectStartPosition = buffer.position
            // The position is unchanged since objectStartPosition was taken, so the length is just
            // size: position 40 and size 12 give 12 bytes, 40 through 51.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdDataConstant_Unknown(unknownId, unknownBytes)
        }
        
    }
}
