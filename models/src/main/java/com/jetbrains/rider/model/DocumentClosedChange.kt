/*
 * Describes a patch item recording that a document was closed, holding a timestamp and the
 * document's id, together with the marshaller that sends it over the protocol. write and read
 * handle the fields in the same order. equals, hashCode, print and toString all use both fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdPatchItem
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class DocumentClosedChange (
    val timestamp: Int,
    val documentId: RdDocumentId
) : RdPatchItem() {
    
    companion object : IMarshaller<DocumentClosedChange> {
        override val _type: KClass<DocumentClosedChange> = DocumentClosedChange::class
        /**
         * Fixed identifier under which this type is known to the serializers.
         */
        override val id: RdId get() = RdId(3541677099170259370L)
        
        /**
         * Writes the timestamp first and then the id polymorphically, so its concrete subtype is
         * recorded; read must consume them in this same order.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DocumentClosedChange)  {
            buffer.writeInt(value.timestamp)
            ctx.serializers.writePolymorphic(ctx, buffer, value.documentId)
        }
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DocumentClosedChange  {
            val timestamp = buffer.readInt()
            val documentId = ctx.serializers.readPolymorphic(ctx, buffer, RdDocumentId) as RdDocumentId
            return DocumentClosedChange(timestamp, documentId)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires the exact same runtime class, so an instance of a subclass never equals this
        // one.
        if (other == null || other::class != this::class) return false
        
        other as DocumentClosedChange
        
        if (timestamp != other.timestamp) return false
        if (documentId != other.documentId) return false
        
        return true
    }
    /**
     * For timestamp 2 and a documentId hashing to h, the result is (0*31+2)*31+h = 62+h, with Int
     * overflow wrapping around.
     */
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + timestamp.hashCode()
        __r = __r*31 + documentId.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("DocumentClosedChange (")
        printer.indent {
            print("timestamp = "); timestamp.print(printer); println()
            print("documentId = "); documentId.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Renders the print output on a single line.
     */
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
    
}
