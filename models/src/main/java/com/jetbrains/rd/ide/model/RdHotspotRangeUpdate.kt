/*
 * Describes one hotspot range within a specific document version: the document id, the version, a
 * start and an end offset, and the text for that range. The companion marshaller writes these five
 * values in declaration order: the id polymorphically, the version through RdDocumentVersion's own
 * marshaller, the offsets as Ints and the text as a string. Read consumes them in the same order.
 * Equality and hashing cover all five fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdHotspotRangeUpdate (
    val documentId: RdDocumentId,
    val documentVersion: RdDocumentVersion,
    val startOffset: Int,
    val endOffset: Int,
    val text: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdHotspotRangeUpdate> {
        override val id: RdId get() = RdId(2244580408505044124)
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<RdHotspotRangeUpdate> = RdHotspotRangeUpdate::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdHotspotRangeUpdate  {
            // Must stay first to match write; reordering any of these reads would misalign every
            // field after it in the buffer.
            val id = ctx.serializers.readPolymorphic(ctx, buffer, RdDocumentId.Companion)
            val documentVersion = RdDocumentVersion.read(ctx, buffer)
            val startOffset = buffer.readInt()
            val endOffset = buffer.readInt()
            val text = buffer.readString()
            return RdHotspotRangeUpdate(id, documentVersion, startOffset, endOffset, text)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdHotspotRangeUpdate)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.documentId)
            RdDocumentVersion.write(ctx, buffer, value.documentVersion)
            // Start is written before end, and read relies on that order to assign the two Ints;
            // since both share a type, a changed order would swap them silently.
            buffer.writeInt(value.startOffset)
            buffer.writeInt(value.endOffset)
            buffer.writeString(value.text)
        }
        
        
    }
    
    //equals trivial
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdHotspotRangeUpdate
        
        if (documentId != other.documentId) return false
        if (documentVersion != other.documentVersion) return false
        if (startOffset != other.startOffset) return false
        if (endOffset != other.endOffset) return false
        if (text != other.text) return false
        
        return true
    }
    
    //hash code trivial
    override fun hashCode(): Int  {
        // The result is 31^4*h(documentId) + 31^3*h(version) + 31^2*startOffset + 31*endOffset +
        // h(text), wrapping on Int overflow. For example, with offsets 3 and 7 and the other
        // hashes 0, the sum is 961*3 + 31*7 = 3100.
        var __r = 0
        __r = __r*31 + documentId.hashCode()
        __r = __r*31 + documentVersion.hashCode()
        __r = __r*31 + startOffset.hashCode()
        __r = __r*31 + endOffset.hashCode()
        __r = __r*31 + text.hashCode()
        return __r
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdHotspotRangeUpdate (")
        printer.indent { 
            print("documentId = "); documentId.print(printer); println()
            print("documentVersion = "); documentVersion.print(printer); println()
            print("startOffset = "); startOffset.print(printer); println()
            print("endOffset = "); endOffset.print(printer); println()
            print("text = "); text.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() = "RdHotspotRangeUpdate(documentId=$documentId, documentVersion=$documentVersion, startOffset=$startOffset, endOffset=$endOffset, text=$text)"
}
