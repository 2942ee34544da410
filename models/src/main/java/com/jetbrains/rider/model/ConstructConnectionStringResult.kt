/*
 * Declares the abstract base for connection-string results, with a fallback that keeps the payload
 * of any subtype the reader does not recognise.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class ConstructConnectionStringResult (
    
) : IPrintable {
    //companion
    
    companion object : IAbstractDeclaration<ConstructConnectionStringResult> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ConstructConnectionStringResult  {
            // Reads exactly size bytes raw and wraps them with unknownId, so an unrecognised
            // result survives as an Unknown instance. A size of zero yields an empty array.
            val unknownBytes = ByteArray(size)
            buffer.readByteArrayRaw(unknownBytes)
            return ConstructConnectionStringResult_Unknown(unknownId, unknownBytes)
        }
    }
}
