/*
 * Abstract printable base for component ids. Its companion turns an unrecognised type id into a
 * ComponentId_Unknown, which keeps that id and its raw payload.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class ComponentId : IPrintable {
    companion object : IAbstractDeclaration<ComponentId> {
        
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ComponentId   {
            // Reads exactly size bytes so the buffer ends up at the start of the next value.
            val unknownBytes = ByteArray(size)
            buffer.readByteArrayRaw(unknownBytes)
            return ComponentId_Unknown(unknownId, unknownBytes)
        }
    }
}
