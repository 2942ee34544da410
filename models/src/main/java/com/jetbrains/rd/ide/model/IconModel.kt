/*
 * Abstract base for icon payloads sent polymorphically; its companion handles type ids the reader
 * has no class for by keeping their raw bytes in an IconModel_Unknown.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class IconModel : IPrintable {

    companion object : IAbstractDeclaration<IconModel> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): IconModel {
            // Reading exactly size bytes leaves the buffer at the next value even though this
            // content is not understood.
            val unknownBytes = ByteArray(size)
            buffer.readByteArrayRaw(unknownBytes)
            return IconModel_Unknown(unknownId, unknownBytes)
        }
    }
}
