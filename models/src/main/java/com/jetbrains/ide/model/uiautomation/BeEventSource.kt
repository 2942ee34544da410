/*
 * Abstract base for event sources, with a fallback for a serialized source whose type id no
 * registered marshaller knows.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class BeEventSource : IPrintable {
    companion object : IAbstractDeclaration<BeEventSource> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeEventSource {
            // The length reduces to size, so for size 12 exactly 12 bytes are read, whatever the
            // current position.
            val unknownBytes = ByteArray(buffer.position + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return BeEventSource_Unknown(unknownId, unknownBytes)
        }
    }
}
