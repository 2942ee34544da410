/*
 * Carries a file string and an integer line number as an immutable value over the rd protocol. The
 * companion marshaller writes the string and then the int and reads them back in that order, and
 * print emits both fields for debugging.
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

data class CodeBlockParameters (
    val file: String,
    val line: Int
) : IPrintable {
    
    companion object : IMarshaller<CodeBlockParameters> {
        override val _type: KClass<CodeBlockParameters> = CodeBlockParameters::class
        /**
         * The getter wraps the same fixed constant in a new RdId on each access.
         */
        override val id: RdId get() = RdId(-6465549864797709929L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeBlockParameters  {
            // The read order must match write, string first and then int; swapping either side
            // misreads the stream.
            val file = buffer.readString()
            val line = buffer.readInt()
            return CodeBlockParameters(file, line)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeBlockParameters)  {
            buffer.writeString(value.file)
            // The line is written as a raw Int with no range check, so any value, including zero
            // or a negative, round-trips unchanged.
            buffer.writeInt(value.line)
        }
        
        
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("CodeBlockParameters (")
        printer.indent {
            print("file = "); file.print(printer); println()
            print("line = "); line.print(printer); println()
        }
        printer.print(")")
    }
}
