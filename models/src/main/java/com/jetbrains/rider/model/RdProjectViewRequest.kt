/*
 * Sealed root for project view requests that lets deserialization keep a request whose type id the
 * reader does not recognize, by wrapping its raw bytes instead of failing.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter

sealed class RdProjectViewRequest : IPrintable {
    
    companion object : IAbstractDeclaration<RdProjectViewRequest> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdProjectViewRequest  {
            val position = buffer.position
            // Since position was just taken from buffer.position, the length reduces to size, so a
            // 12-byte unknown payload gives a 12-byte array and consumes exactly that object from
            // the buffer.
            val objectAsByteArray = ByteArray(buffer.position + size - position)
            buffer.readByteArrayRaw(objectAsByteArray)
            return RdProjectViewRequest_Unknown(unknownId, objectAsByteArray)
        }
        
        
    }
    override fun print(printer: PrettyPrinter)  {
        super.print(printer)
    }
}
