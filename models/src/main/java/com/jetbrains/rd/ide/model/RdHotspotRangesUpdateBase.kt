/*
 * Declares the abstract base for hotspot range update items. Its companion turns a payload with an
 * unrecognized type id into a placeholder object instead of failing.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx

abstract class RdHotspotRangesUpdateBase : RdPatchItem(), RdFeatureItem {
    companion object : IAbstractDeclaration<RdHotspotRangesUpdateBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdHotspotRangesUpdateBase  {
            val unknownBytes = ByteArray(size)
            // Consumes exactly size bytes, so the buffer ends up past this payload and the bytes
            // can be kept.
            buffer.readByteArrayRaw(unknownBytes)
            return RdHotspotRangesUpdateBase_Unknown(unknownId, unknownBytes)
        }

    }
}
