package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Change of an unrecognised subtype. The four shared fields are usable, and the rest is carried
 * raw to be written back unchanged.
 */
class RdDocumentChangeBase_Unknown(
    documentId: RdDocumentId,
    newVersion: RdDocumentVersion,
    oldVersion: RdDocumentVersion,
    uniqueId: String,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdDocumentChangeBase(documentId, newVersion, oldVersion, uniqueId), IUnknownInstance {

    companion object : IMarshaller<RdDocumentChangeBase_Unknown> {
        override val _type: KClass<RdDocumentChangeBase_Unknown> = RdDocumentChangeBase_Unknown::class
        override val id: RdId get() = RdId(-6881974288711953068L)

        /**
         * Always throws; instances are built only by RdDocumentChangeBase.readUnknownInstance,
         * which is given the size.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDocumentChangeBase_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * Mirrors readUnknownInstance field for field, with documentId again polymorphic and the
         * raw tail last.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDocumentChangeBase_Unknown) {
            ctx.serializers.writePolymorphic(ctx, buffer, value.documentId)
            RdDocumentVersion.write(ctx, buffer, value.newVersion)
            RdDocumentVersion.write(ctx, buffer, value.oldVersion)
            buffer.writeString(value.uniqueId)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdDocumentChangeBase_Unknown (")
        printer.indent {
            print("documentId = "); documentId.print(printer); println()
            print("newVersion = "); newVersion.print(printer); println()
            print("oldVersion = "); oldVersion.print(printer); println()
            print("uniqueId = "); uniqueId.print(printer); println()
        }
        printer.print(")")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdDocumentChangeBase_Unknown

        if (documentId != other.documentId) return false
        if (newVersion != other.newVersion) return false
        if (oldVersion != other.oldVersion) return false
        if (uniqueId != other.uniqueId) return false
        if (unknownId != other.unknownId) return false
        if (!unknownBytes.contentEquals(other.unknownBytes)) return false

        return true
    }

    /**
     * Hash covers the four shared fields only. Equals also checks unknownId and the bytes, which
     * keeps equal objects hashing alike.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + documentId.hashCode()
        __r = __r*31 + newVersion.hashCode()
        __r = __r*31 + oldVersion.hashCode()
        __r = __r*31 + uniqueId.hashCode()
        return __r
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
