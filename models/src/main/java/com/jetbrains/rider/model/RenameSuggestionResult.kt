/*
 * Holds one string as a value the rd framework can serialize. A companion marshaller writes and
 * reads that single string, and a print method shows it as indented text.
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

data class RenameSuggestionResult (
    val result: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RenameSuggestionResult> {
        override val _type: KClass<RenameSuggestionResult> = RenameSuggestionResult::class
        override val id: RdId get() = RdId(-6266620234136013166)
        
        /**
         * A single readString rebuilds the whole value because write emits nothing but the result
         * string. Adding a field means adding it to both methods in the same position.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RenameSuggestionResult  {
            val result = buffer.readString()
            return RenameSuggestionResult(result)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RenameSuggestionResult)  {
            buffer.writeString(value.result)
        }
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RenameSuggestionResult (")
        printer.indent {
            print("result = "); result.print(printer); println()
        }
        printer.print(")")
    }
}
