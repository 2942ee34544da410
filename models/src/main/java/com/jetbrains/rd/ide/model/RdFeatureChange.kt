/*
 * Declares an abstract patch item that is also a feature item, and supplies the fallback used when
 * a serialized subtype id is not recognized.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx

abstract class RdFeatureChange : RdPatchItem(), RdFeatureItem {
    companion object : IAbstractDeclaration<RdFeatureChange> {
        override fun readUnknownInstance(ctx: SerializationCtx,
                                         buffer: AbstractBuffer,
                                         unknownId: RdId,
                                         size: Int): RdFeatureChange {
            // With no fields of its own to read, all size bytes are kept as the tail and wrapped
            // together with the unknown id.
            val tail = ByteArray( size)
            buffer.readByteArrayRaw(tail)
            return RdFeatureChange_Unknown(unknownId, tail)
        }
    }
}
