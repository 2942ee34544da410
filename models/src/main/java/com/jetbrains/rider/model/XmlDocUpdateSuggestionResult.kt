/*
 * Wraps one string, modelResponse, in a value that can travel over the protocol. The companion
 * object is its marshaller: read and write move that field as a single string, so both methods
 * must change in step if fields are added. Equality, hashing and pretty printing are all based
 * only on modelResponse, so two results with the same text count as equal.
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

data class XmlDocUpdateSuggestionResult (
    val modelResponse: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<XmlDocUpdateSuggestionResult> {
        override val _type: KClass<XmlDocUpdateSuggestionResult> = XmlDocUpdateSuggestionResult::class
        
        /**
         * This fixed id identifies the type to the marshalling layer, so it must match on both
         * ends of the protocol.
         */
        @Suppress("UNUSED_VARIABLE")
        override val id: RdId get() = RdId(-8258076168291893538)
        
        /**
         * Reads back exactly the single string that write stores.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): XmlDocUpdateSuggestionResult  {
            val modelResponse = buffer.readString()
            return XmlDocUpdateSuggestionResult(modelResponse)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: XmlDocUpdateSuggestionResult)  {
            buffer.writeString(value.modelResponse)
        }
        
        
        private fun printFields(result: XmlDocUpdateSuggestionResult, printer: PrettyPrinter, indent: PrettyPrinter) {
            indent.print("modelResponse = ")
            result.modelResponse.print(printer)
            indent.println()
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Objects of any other runtime class are rejected before the field comparison runs.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as XmlDocUpdateSuggestionResult
        
        if (modelResponse != other.modelResponse) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With one field the result reduces to modelResponse.hashCode(); for example, "x" gives
        // 0*31 + "x".hashCode().
        __r = __r*31 + modelResponse.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("XmlDocUpdateSuggestionResult (")
        // The field is printed one level indented, between the opening and closing parentheses.
        printer.indent {
            printFields(this@XmlDocUpdateSuggestionResult, printer, this)
        }
        printer.print(")")
    }
}
