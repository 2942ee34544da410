/*
 * Pairs a document version and a unique id string with the patch item id inherited from
 * RdPatchItemVersion, and marshals all three through an rd buffer. The wire order differs from the
 * constructor order: the inherited id is written first and polymorphically, then the document
 * version, then the string. read rebuilds the object from that order and passes id last to the
 * constructor. equals and hashCode include the inherited id, so two versions of different patch
 * items never compare equal.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdPatchDocumentVersion (
    val version: RdDocumentVersion,
    val uniqueId: String,
    id: RdPatchItemId
) : RdPatchItemVersion(id) {
    
    companion object : IMarshaller<RdPatchDocumentVersion> {
        override val _type: KClass<RdPatchDocumentVersion> = RdPatchDocumentVersion::class
        override val id: RdId get() = RdId(-306717451654414566L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPatchDocumentVersion  {
            // The id is decoded first because write puts it first; reading version before it would
            // misread the stream.
            val id = ctx.serializers.readPolymorphic(ctx, buffer, RdPatchItemId.Companion) as RdPatchItemId
            val version = RdDocumentVersion.read(ctx, buffer)
            val uniqueId = buffer.readString()
            // Arguments are reordered here to match the constructor, where id comes last.
            return RdPatchDocumentVersion(version, uniqueId, id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPatchDocumentVersion)  {
            // The id goes through the polymorphic writer so the concrete RdPatchItemId subtype
            // survives the round trip.
            ctx.serializers.writePolymorphic(ctx, buffer, value.id)
            RdDocumentVersion.write(ctx, buffer, value.version)
            buffer.writeString(value.uniqueId)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdPatchDocumentVersion
        
        if (version != other.version) return false
        if (uniqueId != other.uniqueId) return false
        // The inherited id takes part in equality just like the fields declared here.
        if (id != other.id) return false
        
        return true
    }
    /**
     * Folds version, uniqueId and id with multiplier 31 in declaration order; no field is
     * nullable, so none falls back to 0.
     */
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + version.hashCode()
        __r = __r*31 + uniqueId.hashCode()
        __r = __r*31 + id.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdPatchDocumentVersion (")
        printer.indent {
            print("version = "); version.print(printer); println()
            print("uniqueId = "); uniqueId.print(printer); println()
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }
    
}
