/*
 * Wraps one string of suggestion output for transfer. The marshaller writes and reads just that
 * string, and print renders it in an indented block.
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

data class NameSuggestionTaskResult (
    val results: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<NameSuggestionTaskResult> {
        override val _type: KClass<NameSuggestionTaskResult> = NameSuggestionTaskResult::class
        /**
         * A getter, so each access builds a new RdId from the same constant; _type above ties this
         * marshaller to the class.
         */
        override val id: RdId get() = RdId(-9147486767454701180L)
        
        @Suppress("UNUSED_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NameSuggestionTaskResult  {
            // Whatever structure the results carry stays inside this one string; read neither
            // splits nor parses it.
            val results = buffer.readString()
            return NameSuggestionTaskResult(results)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NameSuggestionTaskResult)  {
            buffer.writeString(value.results)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("NameSuggestionTaskResult (")
        printer.indent {
            print("results = "); results.print(printer); println()
        }
        printer.print(")")
    }
}
