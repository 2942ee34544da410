package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/**
 * A document named by path and protocol strings. Unknown subtypes keep both decoded.
 */
abstract class RdFileDocumentId(
    val filePath: String,
    val protocol: String
) : RdDocumentId() {

    companion object : IAbstractDeclaration<RdFileDocumentId> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdFileDocumentId {
            val objectStartPosition = buffer.position
            val filePath = buffer.readString()
            // Both strings are read before the remainder, in the order RdFileDocumentIdImpl writes
            // them. The rest of the size bytes is kept raw.
            val protocol = buffer.readString()
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdFileDocumentId_Unknown(filePath, protocol, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdFileDocumentId (")
        printer.indent {
            print("filePath = "); filePath.print(printer); println()
            print("protocol = "); protocol.print(printer); println()
        }
        printer.print(")")
    }
}
