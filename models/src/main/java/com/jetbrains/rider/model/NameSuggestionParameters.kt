/*
 * Describes a request for a name suggestion: which document, an integer offset in it, the current
 * name, a placeholder name and an integer limit. The marshaller first writes the document id
 * polymorphically through the context's serializer registry. It then writes an int, two strings
 * and another int, and read mirrors that order exactly. The print method dumps all five fields.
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

data class NameSuggestionParameters (
    val documentId: RdDocumentId,
    val targetOffset: Int,
    val originalName: String,
    val placeholderName: String,
    val tokenLimit: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<NameSuggestionParameters> {
        override val _type: KClass<NameSuggestionParameters> = NameSuggestionParameters::class
        override val id: RdId get() = RdId(-9147592561557993108L)
        
        @Suppress("UNUSED_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NameSuggestionParameters  {
            // The document id goes through ctx.serializers rather than a fixed reader, so the
            // concrete RdDocumentId subtype comes from what the writer recorded.
            val documentId = ctx.serializers.readPolymorphic<RdDocumentId>(ctx, buffer, RdDocumentId)
            // The offset and the limit are plain Ints, and nothing here checks their range.
            // Negative or out-of-bounds values pass through unchanged in both directions.
            val targetOffset = buffer.readInt()
            val originalName = buffer.readString()
            val placeholderName = buffer.readString()
            val tokenLimit = buffer.readInt()
            return NameSuggestionParameters(documentId, targetOffset, originalName, placeholderName, tokenLimit)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NameSuggestionParameters)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.documentId)
            buffer.writeInt(value.targetOffset)
            buffer.writeString(value.originalName)
            buffer.writeString(value.placeholderName)
            buffer.writeInt(value.tokenLimit)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("NameSuggestionParameters (")
        printer.indent {
            print("documentId = "); documentId.print(printer); println()
            print("targetOffset = "); targetOffset.print(printer); println()
            print("originalName = "); originalName.print(printer); println()
            print("placeholderName = "); placeholderName.print(printer); println()
            print("tokenLimit = "); tokenLimit.print(printer); println()
        }
        printer.print(")")
    }
}
