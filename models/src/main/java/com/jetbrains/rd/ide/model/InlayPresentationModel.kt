/*
 * Acts as the abstract base for presentation models. Its companion lets deserialization keep a
 * subtype it does not recognize, by capturing the payload instead of failing.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class InlayPresentationModel : IPrintable {

    companion object : IAbstractDeclaration<InlayPresentationModel> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): InlayPresentationModel {
            // Exactly size bytes are consumed here, which keeps the buffer aligned for whatever is
            // read next.
            val unknownBytes = ByteArray(size)
            buffer.readByteArrayRaw(unknownBytes)
            return InlayPresentationModel_Unknown(unknownId, unknownBytes)
        }
    }
}
