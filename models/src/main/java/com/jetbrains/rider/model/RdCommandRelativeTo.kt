/*
 * Abstract base whose subtypes all carry one Int, relativeToId; its companion rebuilds instances
 * of subtypes not known here as RdCommandRelativeTo_Unknown.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class RdCommandRelativeTo (
    val relativeToId: Int
) : IPrintable {
    
    companion object : IAbstractDeclaration<RdCommandRelativeTo> {
        // An unrecognised subtype keeps its common field and the remaining raw bytes
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdCommandRelativeTo  {
            val __pointer = buffer.position
            val relativeToId = buffer.readInt()
            // size counts from the payload start, so the leftover length is start + size - current
            // position; for example, start 100, size 12 and position 104 after the int leave 8
            // bytes.
            val __rd_unknown_bytes = ByteArray(__pointer + size - buffer.position); buffer.readByteArrayRaw(__rd_unknown_bytes)
            return RdCommandRelativeTo_Unknown(relativeToId, unknownId, __rd_unknown_bytes)
        }
        
        
    }
}
