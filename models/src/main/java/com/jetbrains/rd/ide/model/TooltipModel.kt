/*
 * Serves as the abstract base for tooltip models; its companion recovers instances whose type id
 * this side does not know. It keeps their raw payload bytes and wraps them with that id in
 * TooltipModel_Unknown.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class TooltipModel : IPrintable {
    
    companion object : IAbstractDeclaration<TooltipModel> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, unknownSize: Int): TooltipModel  {
            val startPosition = buffer.position
            // buffer.position has not moved since startPosition, so the array length equals
            // unknownSize.
            val unknownBytes = ByteArray(startPosition + unknownSize - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return TooltipModel_Unknown(unknownId, unknownBytes)
        }
        
        
    }
}
