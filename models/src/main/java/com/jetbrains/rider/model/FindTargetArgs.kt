/*
 * Describes a position in a document, made of a document id plus an integer offset, as an rd
 * protocol argument. The document id goes through the context's polymorphic serializers, so its
 * concrete subtype travels with it and is rebuilt on read. The offset is a plain int written after
 * the id. print shows both fields in an indented block.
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

data class FindTargetArgs (
    val documentId: RdDocumentId,
    val offset: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<FindTargetArgs> {
        override val _type: KClass<FindTargetArgs> = FindTargetArgs::class
        
        override val id: RdId get() = RdId(-1047748152349625446)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FindTargetArgs  {
            // This polymorphic read must come before the int, mirroring write. The id's size on
            // the wire varies by subtype, so the offset can only be located after the id has been
            // consumed.
            val documentId = ctx.serializers.readPolymorphic<RdDocumentId>(ctx, buffer, RdDocumentId.Companion)
            val offset = buffer.readInt()
            return FindTargetArgs(documentId, offset)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FindTargetArgs)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.documentId)
            // The offset is written as-is; nothing here checks it against the document's length or
            // for a negative value.
            buffer.writeInt(value.offset)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("FindTargetArgs (")
        printer.indent {
            printFields(this@FindTargetArgs, printer,this)
        }
        printer.print(")")
    }
    private fun printFields(value:FindTargetArgs, printer: PrettyPrinter, indentPrinter: PrettyPrinter) {
        indentPrinter.print("documentId = "); value.documentId.print(printer); indentPrinter.println()
        indentPrinter.print("offset = "); value.offset.print(printer); indentPrinter.println()
    }
    
}
