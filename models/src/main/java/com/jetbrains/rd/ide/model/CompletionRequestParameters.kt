/*
 * Holds one completion request (preamble, prompt, instructions, the completion-point snippet and
 * attached snippets) as an immutable value that can travel over the rd protocol. The companion
 * marshaller writes the five fields to a buffer in a fixed order, and read restores them in that
 * same order, so the two methods must change together. Equality, hashing and pretty printing each
 * cover the same five fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class CompletionRequestParameters (
    val declarationsPreamble: String,
    val prompt: String,
    val instructions: String,
    val context: CompletionPointSnippet,
    val attachments: List<Snippet>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<CompletionRequestParameters> {
        override val _type: KClass<CompletionRequestParameters> = CompletionRequestParameters::class
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CompletionRequestParameters  {
            // The buffer carries no field names, so this order must match write exactly.
            // Reordering either side would misread every following field.
            val declarationsPreamble = buffer.readString()
            val prompt = buffer.readString()
            val instructions = buffer.readString()
            val context = CompletionPointSnippet.read(ctx, buffer)
            // readList rebuilds the list one element at a time with Snippet.read, mirroring
            // writeList in write. An empty attachments list round-trips as an empty list.
            val attachments = buffer.readList { Snippet.read(ctx, buffer) }
            return CompletionRequestParameters(declarationsPreamble, prompt, instructions, context, attachments)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CompletionRequestParameters)  {
            buffer.writeString(value.declarationsPreamble)
            buffer.writeString(value.prompt)
            buffer.writeString(value.instructions)
            CompletionPointSnippet.write(ctx, buffer, value.context)
            buffer.writeList(value.attachments) { v -> Snippet.write(ctx, buffer, v) }
        }
        
        
        /**
         * The protocol uses this constant type id for the marshaller. The getter builds a new RdId
         * on each access, but the value is always the same.
         */
        override val id: RdId get() = RdId(8694556173910306122)
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // This requires the exact same runtime class rather than only a compatible type before the
        // fields are compared.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as CompletionRequestParameters
        
        if (declarationsPreamble != other.declarationsPreamble) return false
        if (prompt != other.prompt) return false
        if (instructions != other.instructions) return false
        if (context != other.context) return false
        if (attachments != other.attachments) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // This folds each field's hash with a multiplier of 31, starting from 0. If every field
        // hashed to 1, the steps give 1, 32, 993, 30784, 954305. Larger values wrap silently on
        // Int overflow.
        var result = 0
        result = result*31 + declarationsPreamble.hashCode()
        result = result*31 + prompt.hashCode()
        result = result*31 + instructions.hashCode()
        result = result*31 + context.hashCode()
        result = result*31 + attachments.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Each field goes on its own indented line. The closing parenthesis is printed without a
        // newline, so the caller decides what follows.
        printer.println("CompletionRequestParameters (")
        printer.indent {
            print("declarationsPreamble = "); declarationsPreamble.print(printer); println()
            print("prompt = "); prompt.print(printer); println()
            print("instructions = "); instructions.print(printer); println()
            print("context = "); context.print(printer); println()
            print("attachments = "); attachments.print(printer); println()
        }
        printer.print(")")
    }
}
