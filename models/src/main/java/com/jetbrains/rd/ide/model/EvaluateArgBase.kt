/*
 * Base for evaluate arguments that carry an expression string. Its companion rebuilds instances
 * whose type id this side does not recognize by reading the known expression field and keeping the
 * rest as raw bytes.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class EvaluateArgBase (
    val expression: String
) : IPrintable  {
    
    companion object : IAbstractDeclaration<EvaluateArgBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): EvaluateArgBase  {
            // The start position is saved so the bytes taken by the expression can be subtracted
            // from size. For example, size 20 with 9 bytes of expression leaves 11 raw bytes to
            // copy.
            val objectStartPosition = buffer.position
            val expression = buffer.readString()
            // the bytes of the object not consumed by the known fields
            val objectSize = size - (buffer.position - objectStartPosition) 
            val unknownBytes = ByteArray(objectSize)
            buffer.readByteArrayRaw(unknownBytes)
            return EvaluateArgBase_Unknown(expression, unknownId, unknownBytes)
        }
        
    }
}
