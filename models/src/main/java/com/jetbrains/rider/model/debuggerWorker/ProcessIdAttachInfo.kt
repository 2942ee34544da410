/*
 * Declares the base for attach info keyed by a process id, and reads instances of a type the
 * reader does not recognise while keeping their payload so it can be written back.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx

abstract class ProcessIdAttachInfo(val processId: Int) : DebuggerStartInfoBase()
{
    companion object : IAbstractDeclaration<ProcessIdAttachInfo>
    {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ProcessIdAttachInfo
        {
            val startPosition = buffer.position
            val processId = buffer.readInt()
            val endPosition = buffer.position
            // The remainder is whatever is left of the declared size after the int: with size 12
            // starting at p, the end is p+4, so 8 bytes are kept raw.
            val unknownBytes = ByteArray(startPosition + size - endPosition).apply { buffer.readByteArrayRaw(this) }
            return ProcessIdAttachInfo_Unknown(processId, unknownId, unknownBytes)
        }
    }
}
