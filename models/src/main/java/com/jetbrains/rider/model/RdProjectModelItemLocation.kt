/*
 * Gives project model item locations an abstract base. For subtype ids the reader does not
 * recognise, it wraps the instance body as opaque bytes in RdProjectModelItemLocation_Unknown.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class RdProjectModelItemLocation : IPrintable {
    
    companion object : IAbstractDeclaration<RdProjectModelItemLocation> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdProjectModelItemLocation  {
            val start = buffer.position
            // the whole unknown instance is kept as raw bytes
            val unknownBytes = ByteArray(size + start - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdProjectModelItemLocation_Unknown(unknownId, unknownBytes)
        }
        
    }
}
