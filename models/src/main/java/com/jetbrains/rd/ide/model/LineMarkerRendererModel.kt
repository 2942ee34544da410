/*
 * Base type for renderer models that carry a rendererId; its companion rebuilds an instance of an
 * unrecognised subtype as LineMarkerRendererModel_Unknown, reading the interned rendererId and
 * keeping the rest raw.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readInterned
import com.jetbrains.rd.util.string.IPrintable

abstract class LineMarkerRendererModel(
    val rendererId: String
) : IPrintable {
    
    companion object : IAbstractDeclaration<LineMarkerRendererModel> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): LineMarkerRendererModel {
            // The start offset is saved so the leftover length is size minus what the rendererId
            // took: with position 100, size 20 and the buffer at 108 after the id, 12 bytes
            // remain.
            val position = buffer.position
            val rendererId = ctx.readInterned(buffer, "Protocol") { _, _ -> buffer.readString() }
            // the rest of the payload belongs to a subtype unknown here and is kept raw
            val unknownBytes = ByteArray(position + size - buffer.position).also { buffer.readByteArrayRaw(it) }
            return LineMarkerRendererModel_Unknown(rendererId, unknownId, unknownBytes)
        }
    }
}
