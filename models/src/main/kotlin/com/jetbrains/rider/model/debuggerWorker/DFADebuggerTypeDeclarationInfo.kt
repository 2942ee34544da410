package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

/**
 * Abstract, fieldless base; a subtype not recognised on this side is read into
 * DFADebuggerTypeDeclarationInfo_Unknown.
 */
abstract class DFADebuggerTypeDeclarationInfo : IPrintable {

    companion object : IAbstractDeclaration<DFADebuggerTypeDeclarationInfo> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): DFADebuggerTypeDeclarationInfo {
            val objectStartPosition = buffer.position
            // Nothing is read before this line, so the length equals size and the whole frame is
            // kept raw.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return DFADebuggerTypeDeclarationInfo_Unknown(unknownId, unknownBytes)
        }
    }
}
