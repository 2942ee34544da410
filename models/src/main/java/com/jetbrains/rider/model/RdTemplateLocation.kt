/*
 * Serves as the shared base for template location variants. Its companion handles a variant id
 * that is not recognized by wrapping the raw payload in an unknown-instance object.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

/**
 *Union type for making choice between multiple possible locations.
 */
abstract class RdTemplateLocation  : IPrintable {
    //companion

    companion object : IAbstractDeclaration<RdTemplateLocation> {
    override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdTemplateLocation  {
    // Consuming exactly size bytes leaves the buffer positioned at the next value.
    val unknownBytes = ByteArray(size); buffer.readByteArrayRaw(unknownBytes)
    return RdTemplateLocation_Unknown(unknownId, unknownBytes)
    }
}
}
