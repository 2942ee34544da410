package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

abstract class RdAbstractUndoRequest(
    projectId: RdProjectId
) : RdProjectAware(projectId) {

    companion object : IAbstractDeclaration<RdAbstractUndoRequest> {
        /**
         * The projectId is read before the rest, so the kept bytes are size minus what it
         * consumed. For example, a size of 20 with an 8-byte projectId leaves 12 bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdAbstractUndoRequest {
            val objectStartPosition = buffer.position
            val projectId = RdProjectId.read(ctx, buffer)
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdAbstractUndoRequest_Unknown(projectId, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdAbstractUndoRequest (")
        printer.indent {
            print("projectId = "); projectId.print(printer); println()
        }
        printer.print(")")
    }
}
