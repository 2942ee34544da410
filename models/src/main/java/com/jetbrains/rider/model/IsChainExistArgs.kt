/*
 * Pairs a document id with a text range in that document and serializes the pair for the rd
 * protocol. write emits the document id first, through the polymorphic serializers so its concrete
 * RdDocumentId type survives, and then the RdTextRange. read follows the same order. equals and
 * hashCode look only at these two fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.ide.model.RdDocumentId
import com.jetbrains.rd.ide.model.RdTextRange
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

data class IsChainExistArgs (
    val documentId: RdDocumentId,
    val textRange: RdTextRange
) : IPrintable {

    companion object : IMarshaller<IsChainExistArgs> {
        override val _type: KClass<IsChainExistArgs> = IsChainExistArgs::class

        @Suppress("UNUSED_ANONYMOUS_PARAMETER")
        override val id: RdId get() = RdId(3520383347817903280L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IsChainExistArgs  {
            // The polymorphic read restores whichever RdDocumentId type was written, which
            // requires that type to be registered with ctx.serializers.
            val documentId = ctx.serializers.readPolymorphic<RdDocumentId>(ctx, buffer, RdDocumentId)
            val textRange = RdTextRange.read(ctx, buffer)
            return IsChainExistArgs(documentId, textRange)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IsChainExistArgs)  {
            // Must stay before the range, since read expects the document id first.
            ctx.serializers.writePolymorphic(ctx, buffer, value.documentId)
            RdTextRange.write(ctx, buffer, value.textRange)
        }
    }

    /**
     * Replaces the data-class equality with an explicit field-by-field check. The javaClass
     * comparison also rejects objects of any other class.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as IsChainExistArgs

        if (documentId != other.documentId) return false
        if (textRange != other.textRange) return false

        return true
    }
    /**
     * Uses the same 31-based fold as the other models: documentId.hashCode()*31 +
     * textRange.hashCode().
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + documentId.hashCode()
        __r = __r*31 + textRange.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("IsChainExistArgs (")
        printer.indent {
            print("documentId = "); documentId.print(printer); println()
            print("textRange = "); textRange.print(printer); println()
        }
        printer.print(")")
    }
}
