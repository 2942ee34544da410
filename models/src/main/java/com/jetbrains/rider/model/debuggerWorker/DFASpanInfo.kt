/*
 * Supplies the shared span fields for its subclasses. Through its companion, it also decodes an
 * instance whose type id is passed in as unknown into a DFASpanInfo_Unknown, keeping both that id
 * and the bytes it could not interpret.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx

abstract class DFASpanInfo (
    val startLine: Int,
    val endLine: Int,
    val startColumn: Int,
    val endColumn: Int,
    loopIds: IntArray
) : DFAInfoBase(loopIds)
{
    //companion
    
    companion object : IAbstractDeclaration<DFASpanInfo> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): DFASpanInfo {
            val position = buffer.position
            val startLine = buffer.readInt()
        val endLine = buffer.readInt()
        val startColumn = buffer.readInt()
        val endColumn = buffer.readInt()
        val loopIds = buffer.readIntArray()
            // The leftover length is the start position plus the declared size minus the current
            // position. For example, start 100, size 40 and known fields ending at 124 leave 16
            // bytes, which are read raw so the buffer stops exactly after this instance.
            val unknownBytes = ByteArray(position + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return DFASpanInfo_Unknown(startLine, endLine, startColumn, endColumn, loopIds, unknownId, unknownBytes)
        }
        
        
        
    }
}
