package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

/**
 * Abstract, fieldless base; unrecognised subtypes are read into
 * DataBreakpointInitializationStatusBase_Unknown.
 */
abstract class DataBreakpointInitializationStatusBase : IPrintable {

    companion object : IAbstractDeclaration<DataBreakpointInitializationStatusBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): DataBreakpointInitializationStatusBase {
            val objectStartPosition = buffer.position
            // No fields are read first, so the array length is exactly size.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return DataBreakpointInitializationStatusBase_Unknown(unknownId, unknownBytes)
        }
    }
}
