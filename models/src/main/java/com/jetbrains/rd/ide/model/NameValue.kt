/*
 * Base type for name-keyed values; its companion rebuilds instances whose type id the reader does
 * not recognise.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class NameValue (val name : String) : IPrintable {
    companion object : IAbstractDeclaration<NameValue> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): NameValue {
            val position = buffer.position
            val name = buffer.readString()
            // The size counts from the start position, so this keeps the bytes left after the
            // name. For example, start 100, size 20 and a name ending at 108 leave 12 raw bytes.
            val objectSize = position + size - buffer.position
            val unknownBytes = ByteArray(objectSize)
            buffer.readByteArrayRaw(unknownBytes)
            return NameValue_Unknown(name, unknownId, unknownBytes)
        }
    }
}
