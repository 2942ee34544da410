/*
 * Carries the arguments of a click on a code vision provider: the document, the text range and an
 * optional click position. It is a plain data value with no entity id, so its marshaller writes
 * just these three fields in order, documentId, range, then position. Read has to take them back
 * in that same order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class CodeVisionProviderClickedArguments (
    val documentId: RdDocumentId,
    val range: RdTextRange,
    val position: ClickPosition?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<CodeVisionProviderClickedArguments> {
        override val _type: KClass<CodeVisionProviderClickedArguments> = CodeVisionProviderClickedArguments::class
        override val id: RdId get() = RdId(8771287967062190536)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeVisionProviderClickedArguments  {
            // The document id goes through the polymorphic serializers, so whatever RdDocumentId
            // subtype was written is rebuilt here.
            val documentId = ctx.serializers.readPolymorphic(ctx, buffer, RdDocumentId) as RdDocumentId
            val range = RdTextRange.read(ctx, buffer)
            // The position is optional: readNullable handles the null marker that writeNullable
            // emitted and calls ClickPosition.read only when a position was written.
            val position = buffer.readNullable { ClickPosition.read(ctx, buffer) }
            return CodeVisionProviderClickedArguments(documentId, range, position)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeVisionProviderClickedArguments)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.documentId)
            RdTextRange.write(ctx, buffer, value.range)
            buffer.writeNullable(value.position) { ClickPosition.write(ctx, buffer, it) }
        }
        
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CodeVisionProviderClickedArguments (")
        printer.indent {
            print("documentId = "); documentId.print(printer); println()
            print("range = "); range.print(printer); println()
            // The imported print extension lets the nullable position be printed here without a
            // null check.
            print("position = "); position.print(printer); println()
        }
        printer.print(")")
    }
}
