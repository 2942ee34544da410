package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

/**
 * Base of an individual string part within a URL.
 *
 * @param startOffset An offset in the source string where this URL element begins
 * @param endOffset An offset in the source string where this URL element ends
 */
abstract class RdUrlStringPartBase (
    val startOffset: Int,
    val endOffset: Int
) : IPrintable {
    //companion
    
    companion object : IAbstractDeclaration<RdUrlStringPartBase> {
        /**
         * Handles subtypes this side does not know: the shared base fields are read, and the rest
         * is preserved so the object can still be carried.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdUrlStringPartBase  {
            val objectStartPosition = buffer.position
            val startOffset = buffer.readInt()
            val endOffset = buffer.readInt()
            // keep the remaining bytes of the unknown subtype as raw data
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdUrlStringPartBase_Unknown(startOffset, endOffset, unknownId, unknownBytes)
        }
        
        
    }
}
