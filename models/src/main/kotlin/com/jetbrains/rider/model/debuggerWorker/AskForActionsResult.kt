package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

abstract class AskForActionsResult(

) : IPrintable {

    /**
     * Reads an unrecognised subtype as a single block of raw bytes.
     */
    companion object : IAbstractDeclaration<AskForActionsResult> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): AskForActionsResult {
            val objectStartPosition = buffer.position
            // No fields come before the bytes, so the length equals size.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return AskForActionsResult_Unknown(unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("AskForActionsResult (")
        printer.indent {
        }
        printer.print(")")
    }
}
