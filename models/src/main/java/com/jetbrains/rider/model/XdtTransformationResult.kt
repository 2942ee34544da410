/*
 * Holds the text produced by an XDT transformation preview and is the response type of
 * previewXdtTransformation. The companion object acts as its marshaller: read and write move the
 * single contents field as one string, so any field added later must be read in the same order it
 * is written. equals, hashCode and print are spelled out over that one field.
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

data class XdtTransformationResult (
    val contents: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<XdtTransformationResult> {
        override val _type: KClass<XdtTransformationResult> = XdtTransformationResult::class
        
        /**
         * This fixed id identifies the type to the marshalling layer, so it must stay the same on
         * both ends of the protocol.
         */
        @Suppress("UNUSED_VARIABLE")
        override val id: RdId get() = RdId(2627429505896103451)
        
        /**
         * Reads exactly one string, which mirrors what write puts into the buffer.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): XdtTransformationResult  {
            val contents = buffer.readString()
            return XdtTransformationResult(contents)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: XdtTransformationResult)  {
            buffer.writeString(value.contents)
        }
        
        
        private fun printFields(result: XdtTransformationResult, printer: PrettyPrinter, indent: PrettyPrinter) {
            indent.print("contents = ")
            result.contents.print(printer)
            indent.println()
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The check compares exact runtime classes, so an object of any other class is never equal
        // to this one, whatever text it holds.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as XdtTransformationResult
        
        if (contents != other.contents) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from 0, the result is just the hash of contents; for example, contents "ab"
        // gives 0*31 + "ab".hashCode(), which equals "ab".hashCode().
        __r = __r*31 + contents.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("XdtTransformationResult (")
        printer.indent {
            printFields(this@XdtTransformationResult, printer, this)
        }
        printer.print(")")
    }
}
