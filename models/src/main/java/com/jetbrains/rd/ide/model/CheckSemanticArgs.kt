/*
 * Carries one completion suggestion across an rd protocol connection, together with its document,
 * offsets, enclosure positions, request context and optional document text. The companion
 * marshaller writes the fields in declaration order, and read consumes them in that same order, so
 * a change to either method must be mirrored in the other. Each nullable field is preceded by a
 * boolean presence flag. The enclosure list is written as a count followed by its Ints.
 * requestContext goes through ctx.serializers polymorphically, so its concrete subtype survives
 * the round trip.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import com.jetbrains.rider.model.RdFrontendDocumentId
import kotlin.reflect.KClass

/**
 * @property suggestion Returned completion suggestion text.
 * @property suggestionOffset Requested completion offset.
 * @property suggestionRange Offset range required for suggestion to apply.
 * @property matchedEnclosuresIndices List of positions where matching enclosure was found (i.e. `(` for `)`).
 * @property frontendDocumentDiagnosticText Text of the current frontend document.
 */
data class CheckSemanticArgs (
    val documentId: RdFrontendDocumentId,
    val suggestion: String,
    val suffix: String,
    val suggestionOffset: Int,
    val suggestionRange: IntRangeModel,
    val matchedEnclosuresIndices: List<Int>?,
    val requestContext: AbstractFullLineContext,
    val frontendDocumentDiagnosticText: String?
) : IPrintable {
    
    companion object : IMarshaller<CheckSemanticArgs> {
        override val _type: KClass<CheckSemanticArgs> = CheckSemanticArgs::class
        /**
         * The getter builds the RdId on every access, but always from the same constant, so the
         * type keeps one stable identifier.
         */
        override val id: RdId get() = RdId(2460027617479120152)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CheckSemanticArgs  {
            val documentId = RdFrontendDocumentId.read(ctx, buffer)
            val suggestion = buffer.readString()
            val suffix = buffer.readString()
            val suggestionOffset = buffer.readInt()
            val suggestionRange = IntRangeModel.read(ctx, buffer)
            // A false flag yields null and consumes nothing more. A true flag reads a count and
            // then that many Ints; for example, true, 2, 5, 9 gives [5, 9].
            val matchedEnclosuresIndices = buffer.run { if (!buffer.readBoolean()) null else let {
                val listSize = buffer.readInt()
                // A negative count aborts decoding with an exception before any list is allocated.
                if (listSize < 0) throw NullPointerException("Length of array is negative: $listSize")
                val list = ArrayList<Int>(listSize)
                for (it in 0 until listSize) list += buffer.readInt()
                list
            } }
            // The serializers registered in ctx pick the concrete subtype, and the cast succeeds
            // only when that subtype extends AbstractFullLineContext.
            val requestContext = ctx.serializers.readPolymorphic(ctx, buffer, AbstractFullLineContext) as AbstractFullLineContext
            // The optional text uses the same presence-flag scheme as the list above.
            val frontendDocumentDiagnosticText = buffer.run { if (!buffer.readBoolean()) null else let {
                val it = buffer.readString()
                it
            } }
            // Arguments must follow the constructor's parameter order, because several neighbours
            // share a type and a swap would still compile.
            return CheckSemanticArgs(documentId, suggestion, suffix, suggestionOffset, suggestionRange, matchedEnclosuresIndices, requestContext, frontendDocumentDiagnosticText)
        }
        
        /**
         * Writes exactly the sequence that read consumes, so reordering any line shifts every
         * later field for the reader.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CheckSemanticArgs)  {
            RdFrontendDocumentId.write(ctx, buffer, value.documentId)
            buffer.writeString(value.suggestion)
            buffer.writeString(value.suffix)
            buffer.writeInt(value.suggestionOffset)
            IntRangeModel.write(ctx, buffer, value.suggestionRange)
            // The presence flag pairs with the readBoolean check in read, and an empty list writes
            // a count of 0, which reads back as an empty list rather than null.
            buffer.writeNullable(value.matchedEnclosuresIndices) {
                buffer.writeInt(it.size)
                for (element in it) {
                    buffer.writeInt(element)
                }
            }
            // Must stay between the list and the text, where read expects it; readPolymorphic on
            // the other side rebuilds the same subtype.
            ctx.serializers.writePolymorphic(ctx, buffer, value.requestContext)
            buffer.writeNullable(value.frontendDocumentDiagnosticText) {
                buffer.writeString(it)
            }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("CheckSemanticArgs (")
        // Each field goes on its own indented line, and the closing parenthesis is printed after
        // the block at the outer level.
        printer.indent {
            print("documentId = "); documentId.print(printer); println()
            print("suggestion = "); suggestion.print(printer); println()
            print("suffix = "); suffix.print(printer); println()
            print("suggestionOffset = "); suggestionOffset.print(printer); println()
            print("suggestionRange = "); suggestionRange.print(printer); println()
            print("matchedEnclosuresIndices = "); matchedEnclosuresIndices.print(printer); println()
            print("requestContext = "); requestContext.print(printer); println()
            print("frontendDocumentDiagnosticText = "); frontendDocumentDiagnosticText.print(printer); println()
        }
        printer.print(")")
    }
}
