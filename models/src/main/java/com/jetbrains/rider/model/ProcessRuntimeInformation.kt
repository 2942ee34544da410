/*
 * Abstract base whose companion turns an unrecognized subtype on the wire into
 * `ProcessRuntimeInformation_Unknown`, keeping its raw bytes.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class ProcessRuntimeInformation : IPrintable {
    //companion

    companion object : IAbstractDeclaration<ProcessRuntimeInformation> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ProcessRuntimeInformation  {
            val objStart = buffer.position
            // `objStart` equals the current position, so the array length is exactly `size`: with
            // `size` 12, twelve bytes are consumed and kept.
            val unknownBytes = ByteArray(objStart + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return ProcessRuntimeInformation_Unknown(unknownId, unknownBytes)

        }


    }
}
