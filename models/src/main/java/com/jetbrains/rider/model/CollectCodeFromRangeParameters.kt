/*
 * Holds a document id, a selected text range and an expected length, and gives them a companion
 * marshaller and a pretty-printer. Write emits the id through the context's polymorphic
 * serializers, then the range, then the length as an int. Read consumes them in that same order.
 * Printing writes a header line, then the fields through printFields inside an indented block,
 * then a closing parenthesis.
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

data class CollectCodeFromRangeParameters (
    val id: RdDocumentId,
    val selectionRange: RdTextRange,
    val expectedLength: Int
) : IPrintable {
    companion object : IMarshaller<CollectCodeFromRangeParameters> {
        override val _type: KClass<CollectCodeFromRangeParameters> = CollectCodeFromRangeParameters::class
        
        /**
         * The getter builds a new RdId from the same constant on each access.
         */
        override val id: RdId get() = RdId(1009715164074403641)
        
        
        /**
         * Fields must be read in exactly the order write emits them; a reordering on either side
         * would misread every field after it.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CollectCodeFromRangeParameters  {
            val id = ctx.serializers.readPolymorphic(ctx, buffer, RdDocumentId) as RdDocumentId
            val selectionRange = RdTextRange.read(ctx, buffer)
            val expectedLength = buffer.readInt()
            return CollectCodeFromRangeParameters(id, selectionRange, expectedLength)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CollectCodeFromRangeParameters)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.id)
            RdTextRange.write(ctx, buffer, value.selectionRange)
            buffer.writeInt(value.expectedLength)
        }
        
        
        /**
         * Each field gets its label written to indentPrinter, its value written to printer, then a
         * line break on indentPrinter.
         */
        private fun printFields(parameters: CollectCodeFromRangeParameters, printer: PrettyPrinter, indentPrinter: PrettyPrinter) {
            indentPrinter.print("id = ")
            parameters.id.print(printer)
            indentPrinter.println()
            indentPrinter.print("selectionRange = ")
            parameters.selectionRange.print(printer)
            indentPrinter.println()
            indentPrinter.print("expectedLength = ")
            parameters.expectedLength.print(printer)
            indentPrinter.println()
        }
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("CollectCodeFromRangeParameters (")
        // Inside the indent block, this is the indented printer, which printFields receives as
        // indentPrinter.
        printer.indent {
            CollectCodeFromRangeParameters.printFields(this@CollectCodeFromRangeParameters, printer, this)
        }
        printer.print(")")
    }
}
