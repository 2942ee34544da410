/*
 * Packs a document id and a selected text range into one rd protocol argument. write sends the id
 * through the context's polymorphic serializers and then hands the range to RdTextRange's own
 * marshaller. read undoes those steps in the same order. print lists both fields in an indented
 * block.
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
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class FindTargetsInRangeArgs (
    val documentId: RdDocumentId,
    val selectionRange: RdTextRange
) : IPrintable {
    //companion
    
    companion object : IMarshaller<FindTargetsInRangeArgs> {
        override val _type: KClass<FindTargetsInRangeArgs> = FindTargetsInRangeArgs::class
        
        override val id: RdId get() = RdId(-5246252226428840129)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FindTargetsInRangeArgs  {
            val documentId = ctx.serializers.readPolymorphic<RdDocumentId>(ctx, buffer, RdDocumentId.Companion)
            // The range uses RdTextRange's fixed read rather than a polymorphic one, so no type
            // tag is expected here. write must likewise use RdTextRange.write for the two sides to
            // line up.
            val selectionRange = RdTextRange.read(ctx, buffer)
            return FindTargetsInRangeArgs(documentId, selectionRange)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FindTargetsInRangeArgs)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.documentId)
            RdTextRange.write(ctx, buffer, value.selectionRange)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("FindTargetsInRangeArgs (")
        printer.indent {
            printFields(this@FindTargetsInRangeArgs, printer,this)
        }
        printer.print(")")
    }
    private fun printFields(value:FindTargetsInRangeArgs, printer: PrettyPrinter, indentPrinter: PrettyPrinter) {
        // documentId and selectionRange are printed through their own print extensions, so each
        // nested value renders in its own format under these labels.
        indentPrinter.print("documentId = "); value.documentId.print(printer); indentPrinter.println()
        indentPrinter.print("selectionRange = "); value.selectionRange.print(printer); indentPrinter.println()
    }
    
}
