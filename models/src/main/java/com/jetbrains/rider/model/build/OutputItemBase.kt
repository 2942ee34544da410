/*
 * Defines the fields every build output item shares, a kind and an optional project number, and
 * reads items whose concrete subtype this side doesn't know, keeping their extra payload so
 * OutputItemBase_Unknown can write it back unchanged.
 */
package com.jetbrains.rider.model.build

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.util.string.IPrintable

abstract class OutputItemBase(
    val outKind: OutputKind,
    val projectId: Int?
) : IPrintable {
    //companion
    
    companion object : IAbstractDeclaration<OutputItemBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): OutputItemBase  {
            val objectStartPosition = buffer.position
            val outKind = buffer.readEnum<OutputKind>()
            val projectId = buffer.readNullable { buffer.readInt() }
            val objectEndPosition = buffer.position
            // Everything after the known fields belongs to the unknown subtype
            val unknownBytes = ByteArray(size + objectStartPosition - objectEndPosition)
            buffer.readByteArrayRaw(unknownBytes)
            return OutputItemBase_Unknown(outKind, projectId, unknownId, unknownBytes)
        }
        
    }
}
