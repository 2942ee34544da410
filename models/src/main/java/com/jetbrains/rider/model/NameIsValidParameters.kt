/*
 * NameIsValidParameters holds the request data: a document id, an original name, a target offset
 * and a candidate name, with a marshaller for the rd protocol. The document id goes through the
 * context's polymorphic serializers, so its concrete RdDocumentId subtype is written and restored.
 * The other three fields are written as plain strings and an Int. read and write use one fixed
 * order, equals and hashCode cover all four fields, and print lists them in an indented block.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class NameIsValidParameters (
    val documentId: RdDocumentId,
    val originalName: String,
    val targetOffset: Int,
    val name: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<NameIsValidParameters> {
        override val _type: KClass<NameIsValidParameters> = NameIsValidParameters::class
        override val id: RdId get() = RdId(-3671262198412555554)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NameIsValidParameters  {
            // The polymorphic reader is given RdDocumentId as the expected type and resolves the
            // actual subtype from what writePolymorphic put in the buffer.
            val documentId = ctx.serializers.readPolymorphic<RdDocumentId>(ctx, buffer, RdDocumentId)
            // The strings and the offset follow in declaration order; originalName must be read
            // before name because both are bare strings with nothing to tell them apart.
            val originalName = buffer.readString()
            val targetOffset = buffer.readInt()
            val name = buffer.readString()
            return NameIsValidParameters(documentId, originalName, targetOffset, name)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NameIsValidParameters)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.documentId)
            buffer.writeString(value.originalName)
            buffer.writeInt(value.targetOffset)
            buffer.writeString(value.name)
        }
    }
    //equals trait
    override fun equals(other: Any?) : Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as NameIsValidParameters
        
        // Fields are compared in declaration order and the first mismatch returns false; strings
        // compare by content through !=.
        if (documentId != other.documentId) return false
        if (originalName != other.originalName) return false
        if (targetOffset != other.targetOffset) return false
        if (name != other.name) return false
        
        return true
    }
    //hash code trait
    override fun hashCode() : Int  {
        var __r = 0
        // Each step multiplies by 31 and adds the next field's hash, so field hashes 1, 2, 3 and 4
        // give ((1*31+2)*31+3)*31+4 = 31810.
        __r = __r*31 + documentId.hashCode()
        __r = __r*31 + originalName.hashCode()
        __r = __r*31 + targetOffset.hashCode()
        __r = __r*31 + name.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("NameIsValidParameters (")
        printer.indent {
            print("documentId = "); documentId.print(printer); println()
            print("originalName = "); originalName.print(printer); println()
            print("targetOffset = "); targetOffset.print(printer); println()
            print("name = "); name.print(printer); println()
        }
        printer.print(")")
    }
}
