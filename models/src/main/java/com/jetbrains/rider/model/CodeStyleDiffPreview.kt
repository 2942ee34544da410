/*
 * Holds a pair of strings, input and output, as one kind of code-style preview and moves it
 * through an rd protocol buffer. The companion marshaller writes the object's RdId first, then
 * input, then output. Read takes them back in that same order and reattaches the id with withId.
 * Print and deepClone work from the same two fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

import kotlin.reflect.KClass

class CodeStyleDiffPreview(
    val input: String,
    val output: String
) : com.jetbrains.rider.model.CodeStylePreviewBase()
{
    companion object : IMarshaller<CodeStyleDiffPreview> {
        override val _type: KClass<CodeStyleDiffPreview> = CodeStyleDiffPreview::class
        override val id: RdId get() = RdId(-1037242027418618286L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeStyleDiffPreview  {
            val _id = RdId.read(buffer)
            // The order must match write, input before output, or the two strings come back
            // swapped.
            val input = buffer.readString()
            val output = buffer.readString()
            val res = CodeStyleDiffPreview(
                input,
                output
            ).withId(_id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeStyleDiffPreview)  {
            value.rdid.write(buffer)
            buffer.writeString(value.input)
            buffer.writeString(value.output)
        }
        
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CodeStyleDiffPreview (")
        printer.indent {
            print("input = "); input.print(printer); println()
            print("output = "); output.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CodeStyleDiffPreview  {
        // Strings are immutable, so reusing them keeps the copy independent; withId is not applied
        // here, unlike in read.
        return CodeStyleDiffPreview(
            input,
            output
        )
    }
}
