/*
 * Serves as the abstract base for execution info, and turns an instance of an unrecognised type
 * into an RdExecutionInfo_Unknown that holds its raw body.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class RdExecutionInfo : IPrintable
{
    companion object : IAbstractDeclaration<RdExecutionInfo>
    {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdExecutionInfo
        {
            // The position terms cancel, so exactly size bytes are copied; a size of 20 yields a
            // 20-byte array.
            val unknownBytes = ByteArray(buffer.position + size - buffer.position).apply { buffer.readByteArrayRaw(this) }
            return RdExecutionInfo_Unknown(unknownId, unknownBytes)
        }
    }
}
