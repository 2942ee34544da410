/*
 * Abstract base that adds a reason string to the span fields, which it passes straight through to
 * DFASpanInfo. Its companion rebuilds an instance when the concrete type id is not recognised,
 * keeping any unread trailing bytes.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx

abstract class DFAAbortedInfo (
    val reason: String,
    startLine: Int,
    endLine: Int,
    startColumn: Int,
    endColumn: Int,
    loopIds: IntArray
) : DFASpanInfo (
    startLine,
    endLine,
    startColumn,
    endColumn,
    loopIds
) {
    
    companion object : IAbstractDeclaration<DFAAbortedInfo> {
        /**
         * Reads the known prefix in order (reason, four ints, an int array) and then keeps the
         * rest of the instance as raw bytes. size counts from the starting position, so if size is
         * 40 and the prefix used 28 bytes, 12 bytes are copied into unknownBytes and passed along
         * with unknownId.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): DFAAbortedInfo {
            val position = buffer.position
            val reason = buffer.readString()
            val second = buffer.readInt()
            val third = buffer.readInt()
            val fourth = buffer.readInt()
            val fifth = buffer.readInt()
            val sixth = buffer.readIntArray()
            val unknownBytes = ByteArray(position + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return DFAAbortedInfo_Unknown(reason, second, third, fourth, fifth, sixth, unknownId, unknownBytes)
        }
        
    }
}
