/*
 * Abstract base for syntax tree events; every event carries a node index and an optional syntax
 * item. Its companion reads instances whose type id is not recognised into the `_Unknown`
 * subclass.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.util.string.IPrintable

abstract class RdRoslynSyntaxTreeEventFrontend (
    val nodeId: Int, val node: RdRoslynSyntaxItemFrontend?
) : IPrintable {
    //companion
    
    companion object : IAbstractDeclaration<RdRoslynSyntaxTreeEventFrontend> {
        /**
         * Reads the two known fields and keeps the remaining bytes of the object raw. For example,
         * with start 100, size 40 and the position at 112 after the fields, the array holds 28
         * bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdRoslynSyntaxTreeEventFrontend  {
            val objectStartPosition = buffer.position
            val nodeId = buffer.readInt()
            val node = buffer.readNullable { RdRoslynSyntaxItemFrontend.read(ctx, buffer) }
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdRoslynSyntaxTreeEventFrontend_Unknown(nodeId, node, unknownId, unknownBytes)
        }
        
        
    }
}
