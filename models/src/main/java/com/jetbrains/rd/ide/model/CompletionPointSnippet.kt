/*
 * Carries a completion-point snippet as five strings and moves it across an rd protocol boundary:
 * the companion marshaller writes and reads the fields one after another as plain strings, and
 * print renders them for logs and debugging. The buffer holds no field names, so read must consume
 * the strings in exactly the order write emits them. Reordering either side shifts every later
 * value into the wrong field.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class CompletionPointSnippet (
    val prefix: String,
    val suffix: String,
    val placeholder: String,
    val language: String,
    val fileName: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<CompletionPointSnippet> {
        override val _type: KClass<CompletionPointSnippet> = CompletionPointSnippet::class
        
        /**
         * Fixed identifier this marshaller reports for the type; it is rebuilt on each access but
         * always holds the same value.
         */
        override val id: RdId get() = RdId(-2884066309305980068)
        
        /**
         * Reads prefix, suffix, placeholder, language and fileName in that fixed sequence,
         * mirroring write, then builds the snippet.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CompletionPointSnippet  {
            val prefix = buffer.readString()
            val suffix = buffer.readString()
            val placeholder = buffer.readString()
            val language = buffer.readString()
            val fileName = buffer.readString()
            return CompletionPointSnippet(prefix, suffix, placeholder, language, fileName)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CompletionPointSnippet)  {
            buffer.writeString(value.prefix)
            buffer.writeString(value.suffix)
            buffer.writeString(value.placeholder)
            buffer.writeString(value.language)
            buffer.writeString(value.fileName)
        }
        
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CompletionPointSnippet (")
        printer.indent {
            print("prefix = "); prefix.print(printer); println()
            print("suffix = "); suffix.print(printer); println()
            print("placeholder = "); placeholder.print(printer); println()
            print("language = "); language.print(printer); println()
            print("fileName = "); fileName.print(printer); println()
        }
        printer.print(")")
    }
}
