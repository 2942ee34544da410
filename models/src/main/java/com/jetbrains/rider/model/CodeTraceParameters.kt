/*
 * Describes a trace location as a non-null file string plus an int line, and serializes it for the
 * rd protocol. The companion marshaller writes the file and then the line, and read consumes them
 * in that same order. equals, hashCode and print all use both fields, so any change to the fields
 * must be made in all of them and in both directions of serialization.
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

data class CodeTraceParameters (
    val file: String,
    val line: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<CodeTraceParameters> {
        override val _type: KClass<CodeTraceParameters> = CodeTraceParameters::class
        override val id: RdId get() = RdId(-7272713835880775601L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeTraceParameters  {
            // The string must be read before the int, mirroring write; swapping them would misread
            // the buffer.
            val file = buffer.readString()
            val line = buffer.readInt()
            return CodeTraceParameters(file, line)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeTraceParameters)  {
            buffer.writeString(value.file)
            buffer.writeInt(value.line)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as CodeTraceParameters
        
        if (file != other.file) return false
        if (line != other.line) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // The hash starts as file's hash, because 0*31 adds nothing.
        __r = __r*31 + if (file != null) file.hashCode() else 0
        __r = __r*31 + line.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("CodeTraceParameters (")
        printer.indent {
            print("file = "); file.print(printer); println()
            print("line = "); line.print(printer); println()
        }
        printer.print(")")
    }
}
