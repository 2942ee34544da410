/*
 * Base for entries that have a name and a document text range. Its companion rebuilds entries
 * whose concrete type id is not known on this side. It reads the two common fields and keeps the
 * rest of the payload as raw bytes in a ContextEntry_Unknown.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.ide.model.RdTextRange
import com.jetbrains.rd.util.string.IPrintable

abstract class ContextEntry(
    val name: String,
    val docRange: RdTextRange
) : IPrintable {
    companion object : IAbstractDeclaration<ContextEntry> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ContextEntry {
            val position = buffer.position
            val name = buffer.readString()
            val docRange = RdTextRange.read(ctx, buffer)
            // The size counts bytes from the starting position, so the leftover is what the common
            // fields did not consume. For example, with size 40 and 25 bytes read, 15 raw bytes
            // remain.
            val unknownBytes = ByteArray(position + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return ContextEntry_Unknown(name, docRange, unknownId, unknownBytes)
        }

    }
}
