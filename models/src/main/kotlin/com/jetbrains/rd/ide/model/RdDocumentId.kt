package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/**
 * Base for document ids. A subtype that has no marshaller on this side is read back as
 * RdDocumentId_Unknown.
 */
abstract class RdDocumentId(

) : RdPatchItemId() {

    companion object : IAbstractDeclaration<RdDocumentId> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdDocumentId {
            val objectStartPosition = buffer.position
            // No fields are read before this point, so the array holds the whole body: start +
            // size - position equals size.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdDocumentId_Unknown(unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdDocumentId (")
        printer.indent {
        }
        printer.print(")")
    }
}
