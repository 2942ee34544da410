/*
 * Holds a request to navigate from a tooltip link. The request has a reference prefix, a reference
 * suffix and the id of the text control the tooltip belongs to. The marshaller writes the two
 * strings and then the polymorphic editor id, and read must take them back in that exact order.
 * Equality and hashing explicitly cover all three fields.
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

data class TooltipLinkNavigationRequest (
    val refPrefix: String,
    val refSuffix: String,
    val editorId: TextControlId
) : IPrintable {
    
    companion object : IMarshaller<TooltipLinkNavigationRequest> {
        override val _type: KClass<TooltipLinkNavigationRequest> = TooltipLinkNavigationRequest::class
        override val id: RdId get() = RdId(1482221781701607025)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TooltipLinkNavigationRequest  {
            val refPrefix = buffer.readString()
            val refSuffix = buffer.readString()
            // editorId goes through the context's polymorphic serializers, so it is read back as
            // the concrete TextControlId subtype that was written.
            val editorId = ctx.serializers.readPolymorphic<TextControlId>(ctx, buffer, TextControlId)
            return TooltipLinkNavigationRequest(refPrefix, refSuffix, editorId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TooltipLinkNavigationRequest)  {
            buffer.writeString(value.refPrefix)
            buffer.writeString(value.refSuffix)
            ctx.serializers.writePolymorphic(ctx, buffer, value.editorId)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as TooltipLinkNavigationRequest
        
        if (refPrefix != other.refPrefix) return false
        if (refSuffix != other.refSuffix) return false
        if (editorId != other.editorId) return false
        
        return true
    }
    /**
     * Folds the field hashes in declaration order, result = (prefix*31 + suffix)*31 + editorId, so
     * instances equal under equals share a hash.
     */
    override fun hashCode(): Int  {
        var result = 0
        result = result*31 + refPrefix.hashCode()
        result = result*31 + refSuffix.hashCode()
        result = result*31 + editorId.hashCode()
        return result
    }
    /**
     * Prints each field on its own indented line between the type name and a closing parenthesis.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("TooltipLinkNavigationRequest (")
        printer.indent {
            print("refPrefix = "); refPrefix.print(printer); println()
            print("refSuffix = "); refSuffix.print(printer); println()
            print("editorId = "); editorId.print(printer); println()
        }
        printer.print(")")
    }
}
