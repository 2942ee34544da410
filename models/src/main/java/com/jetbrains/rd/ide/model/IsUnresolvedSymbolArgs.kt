/*
 * Carries a document id, a document version and the text range of a PSI element across the rd
 * protocol. Its companion marshaller writes and reads the three fields in one fixed order, and
 * print renders them for debug output. The id and the version go through the context's polymorphic
 * serializers, while the range uses its own type's read and write directly.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

data class IsUnresolvedSymbolArgs (
    val documentId: RdDocumentId,
    val documentVersion: AbstractDocumentVersion,
    val psiElementRange: RdTextRange
) : IPrintable {
    //companion
    
    companion object : IMarshaller<IsUnresolvedSymbolArgs> {
        override val _type: KClass<IsUnresolvedSymbolArgs> = IsUnresolvedSymbolArgs::class
        override val id: RdId get() = RdId(-1029398097397661885)
        
        /**
         * The casts narrow what readPolymorphic returns to the declared field types, so a value of
         * another type would make the cast throw ClassCastException.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IsUnresolvedSymbolArgs  {
            // Fields are read in exactly the order write emits them (id, version, range), so
            // reordering either side would misread the buffer.
            val documentId = ctx.serializers.readPolymorphic(ctx, buffer, RdDocumentId.Companion) as RdDocumentId
            val documentVersion = ctx.serializers.readPolymorphic(ctx, buffer, AbstractDocumentVersion.Companion) as AbstractDocumentVersion
            val psiElementRange = RdTextRange.read(ctx, buffer)
            return IsUnresolvedSymbolArgs(documentId, documentVersion, psiElementRange)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IsUnresolvedSymbolArgs) {
            ctx.serializers.writePolymorphic(ctx, buffer, value.documentId)
            ctx.serializers.writePolymorphic(ctx, buffer, value.documentVersion)
            RdTextRange.write(ctx, buffer, value.psiElementRange)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Each field goes on its own indented line, and the closing parenthesis is printed without
        // a trailing newline.
        printer.println("IsUnresolvedSymbolArgs (")
        printer.indent {
            print("documentId = "); documentId.print(printer); println()
            print("documentVersion = "); documentVersion.print(printer); println()
            print("psiElementRange = "); psiElementRange.print(printer); println()
        }
        printer.print(")")
    }
}
