package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Stands in for a DocumentExtension subtype this side cannot decode, keeping its type id and
 * undecoded bytes.
 */
class DocumentExtension_Unknown(
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : DocumentExtension(), IUnknownInstance {

    companion object : IMarshaller<DocumentExtension_Unknown> {
        override val _type: KClass<DocumentExtension_Unknown> = DocumentExtension_Unknown::class
        override val id: RdId get() = RdId(-1311809750986903116L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DocumentExtension_Unknown {
            // These objects come only from readUnknownInstance. This path exists only to satisfy
            // the marshaller interface.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DocumentExtension_Unknown) {
            // Writes the id, then the kept bytes. This is the layout readUnknownInstance consumed,
            // so the object passes through byte for byte.
            value.rdid.write(buffer)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("DocumentExtension_Unknown (")
        printer.indent {
        }
        printer.print(")")
    }

    override fun deepClone(): DocumentExtension_Unknown {
        // The clone reuses the same unknownBytes array rather than a copy.
        return DocumentExtension_Unknown(unknownId, unknownBytes)
    }
}
