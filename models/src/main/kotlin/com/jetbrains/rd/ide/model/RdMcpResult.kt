package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/**
 * Base for results with a success flag and optional error text. isSuccess defaults to true, so a
 * caller that omits it gets a success even if errorMessage is set.
 */
abstract class RdMcpResult(
    val isSuccess: Boolean = true,
    val errorMessage: String?
) : IPrintable {

    companion object : IAbstractDeclaration<RdMcpResult> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdMcpResult {
            val objectStartPosition = buffer.position
            val isSuccess = buffer.readBool()
            val errorMessage = buffer.readNullable { buffer.readString() }
            // The remainder is what is left of the size-byte body after the known fields. For
            // example, size 30 with 9 bytes consumed leaves 21 raw bytes.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdMcpResult_Unknown(isSuccess, errorMessage, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdMcpResult (")
        printer.indent {
            print("isSuccess = "); isSuccess.print(printer); println()
            print("errorMessage = "); errorMessage.print(printer); println()
        }
        printer.print(")")
    }
}
