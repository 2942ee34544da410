/*
 * Pairs a document id with a document version and gives the pair a wire format and a printed form.
 * Both fields have abstract types, so the companion marshaller passes each one through the
 * polymorphic serializers, which let the reader rebuild the concrete subtype. read must take the
 * fields in the order write emits them: id first, then version. Equality and hashing use both
 * fields, and print lays them out one per indented line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

data class StructureTimestamp (
    val documentId: RdDocumentId,
    val version: AbstractDocumentVersion
) : IPrintable {
    
    companion object : IMarshaller<StructureTimestamp> {
        override val _type: KClass<StructureTimestamp> = StructureTimestamp::class
        override val id: RdId get() = RdId(182774979686271574L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StructureTimestamp  {
            // The id must be read before the version, mirroring write. Swapping the two calls
            // would give each polymorphic reader the other field's bytes.
            val documentId = ctx.serializers.readPolymorphic<RdDocumentId>(ctx, buffer, RdDocumentId)
            val version = ctx.serializers.readPolymorphic<AbstractDocumentVersion>(ctx, buffer, AbstractDocumentVersion)
            return StructureTimestamp(documentId, version)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StructureTimestamp)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.documentId)
            ctx.serializers.writePolymorphic(ctx, buffer, value.version)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Compares exact classes rather than using an is-check, so only another StructureTimestamp
        // can compare equal.
        if (other == null || other::class != this::class) return false
        
        other as StructureTimestamp
        if (documentId != other.documentId) return false
        if (version != other.version) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + documentId.hashCode()
        __r = __r*31 + version.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("StructureTimestamp (")
        printer.indent {
            print("documentId = "); documentId.print(printer); println()
            print("version = "); version.print(printer); println()
        }
        printer.print(")")
    }
}
