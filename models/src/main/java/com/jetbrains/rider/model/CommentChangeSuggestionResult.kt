/*
 * Wraps a single response string in a value the rd framework can pass over the protocol: the
 * companion marshaller writes only that string and reads it back into a new instance, and print
 * renders it through a PrettyPrinter.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class CommentChangeSuggestionResult (
    val modelResponse: String
) : IPrintable {
    
    companion object : IMarshaller<CommentChangeSuggestionResult> {
        override val _type: KClass<CommentChangeSuggestionResult> = CommentChangeSuggestionResult::class
        /**
         * This fixed id tells the serializers which type a value is, so both sides must use the
         * same number.
         */
        override val id: RdId get() = RdId(5241248224717703421)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CommentChangeSuggestionResult  {
            // The wire form is just this one string, so read and write must change together if a
            // field is added.
            val modelResponse = buffer.readString()
            return CommentChangeSuggestionResult(modelResponse)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CommentChangeSuggestionResult)  {
            buffer.writeString(value.modelResponse)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CommentChangeSuggestionResult (")
        printer.indent {
            print("modelResponse = "); modelResponse.print(printer); println()
        }
        printer.print(")")
    }
}
