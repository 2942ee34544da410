package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

abstract class RdDocumentChangeBase(
    val documentId: RdDocumentId,
    val newVersion: RdDocumentVersion,
    val oldVersion: RdDocumentVersion,
    val uniqueId: String
) : RdPatchItem() {

    companion object : IAbstractDeclaration<RdDocumentChangeBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdDocumentChangeBase {
            val objectStartPosition = buffer.position
            // documentId goes through the polymorphic serializers rather than a fixed marshaller,
            // so the write side must use writePolymorphic to match.
            val documentId = ctx.serializers.readPolymorphic<RdDocumentId>(ctx, buffer, RdDocumentId)
            val newVersion = RdDocumentVersion.read(ctx, buffer)
            val oldVersion = RdDocumentVersion.read(ctx, buffer)
            val uniqueId = buffer.readString()
            // Whatever part of size the four known fields did not use is kept raw.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdDocumentChangeBase_Unknown(documentId, newVersion, oldVersion, uniqueId, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdDocumentChangeBase (")
        printer.indent {
            print("documentId = "); documentId.print(printer); println()
            print("newVersion = "); newVersion.print(printer); println()
            print("oldVersion = "); oldVersion.print(printer); println()
            print("uniqueId = "); uniqueId.print(printer); println()
        }
        printer.print(")")
    }
}
