/*
 * Holds the four strings of a request to replace `oldText` with `newText`, together with the text
 * before and after, and provides a marshaller that writes them as four consecutive strings in
 * declaration order. `read` takes them back in that order with no nulls and no interning. Because
 * `equals` and `hashCode` are declared explicitly, Kotlin uses these instead of generating its own
 * for the data class.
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

/**
 * Request to generate suggestion of replacing the substring oldText with substring newText in the suggestion context
 */
data class CommentChangeSuggestionRequest (
    val oldText: String,
    val newText: String,
    val contextBefore: String,
    val contextAfter: String
) : IPrintable {
    companion object : IMarshaller<CommentChangeSuggestionRequest> {
        override val _type: KClass<CommentChangeSuggestionRequest> = CommentChangeSuggestionRequest::class
        override val id: RdId get() = RdId(-3542001697139012177)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CommentChangeSuggestionRequest  {
            val oldText = buffer.readString()
            val newText = buffer.readString()
            val contextBefore = buffer.readString()
            val contextAfter = buffer.readString()
            return CommentChangeSuggestionRequest(oldText, newText, contextBefore, contextAfter)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CommentChangeSuggestionRequest)  {
            buffer.writeString(value.oldText)
            buffer.writeString(value.newText)
            buffer.writeString(value.contextBefore)
            buffer.writeString(value.contextAfter)
        }


    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class check rejects any other class even when the four strings match.
        if (other?.javaClass != javaClass) return false

        other as CommentChangeSuggestionRequest

        if (oldText != other.oldText) return false
        if (newText != other.newText) return false
        if (contextBefore != other.contextBefore) return false
        if (contextAfter != other.contextAfter) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        // Fields are folded with 31 in declaration order. For example, `__r` ends as
        // `31³·h(oldText) + 31²·h(newText) + 31·h(contextBefore) + h(contextAfter)`, with Int
        // overflow wrapping.
        var __r = 0
        __r = __r*31 + oldText.hashCode()
        __r = __r*31 + newText.hashCode()
        __r = __r*31 + contextBefore.hashCode()
        __r = __r*31 + contextAfter.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Only the pretty printer uses this layout; `toString` is not overridden here.
        printer.println("CommentChangeSuggestionRequest (")
        printer.indent {
            printRequestFields(printer)
        }
        printer.print(")")
    }

    private fun CommentChangeSuggestionRequest.printRequestFields(printer: PrettyPrinter
    ) {
        printer.print("oldText = "); oldText.print(printer); printer.println()
        printer.print("newText = "); newText.print(printer); printer.println()
        printer.print("contextBefore = "); contextBefore.print(printer); printer.println()
        printer.print("contextAfter = "); contextAfter.print(printer); printer.println()
    }
}
