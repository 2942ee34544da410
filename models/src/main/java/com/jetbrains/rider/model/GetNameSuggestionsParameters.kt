/*
 * Packages a prompt string for the rd protocol. The companion marshaller writes and reads it as
 * one string, and print lists it as an indented field between a header and a closing parenthesis.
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

data class GetNameSuggestionsParameters (
    val prompt: String
)  : IPrintable {
    //companion
    
    companion object : IMarshaller<GetNameSuggestionsParameters> {
        override val _type: KClass<GetNameSuggestionsParameters> = GetNameSuggestionsParameters::class
        /**
         * Each access builds a new RdId from the same constant that identifies this marshaller on
         * both sides.
         */
        override val id: RdId get() = RdId(-6737399618770598037)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GetNameSuggestionsParameters  {
            val prompt = buffer.readString()
            return GetNameSuggestionsParameters(prompt)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GetNameSuggestionsParameters)  {
            // write emits only the prompt, which matches the single readString in read.
            buffer.writeString(value.prompt)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("GetNameSuggestionsParameters (")
        printer.indent {
            print("prompt = "); prompt.print(printer); println()
        }
        printer.print(")")
    }
}
