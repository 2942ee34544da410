/*
 * Provides the abstract color base whose reader turns payloads of unrecognized subtypes into
 * AbstractColor_Unknown holding the raw bytes.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class AbstractColor : IPrintable {
    companion object : IAbstractDeclaration<AbstractColor> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): AbstractColor {
            val pos = buffer.position
            // Nothing is read after pos, so this length equals size; e.g. size 12 copies 12 bytes.
            val unknownBytes = ByteArray(pos + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return AbstractColor_Unknown(unknownId, unknownBytes)
        }
    }
}
