/*
 * Pairs an optional title with a required stacktrace text and lets the rd marshaller move it
 * through a buffer, compare it by value and pretty-print it. write emits a presence flag, then the
 * title only when it is set, then the stacktrace; read reverses that sequence, so the two methods
 * must stay in step or every later field is misread.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class OpenStacktraceArgs (
    val title: String?,
    val stacktrace: String
) : IPrintable {
    
    companion object : IMarshaller<OpenStacktraceArgs> {
        override val _type: KClass<OpenStacktraceArgs> = OpenStacktraceArgs::class
        override val id: RdId get() =  RdId(-138424331097290601L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OpenStacktraceArgs  {
            // a leading flag tells whether the title is present
            val title = if (buffer.readBoolean()) buffer.readString() else null
            // The stacktrace comes after the optional title, so it is read only once the flag and
            // any title have been consumed.
            val stacktrace = buffer.readString()
            return OpenStacktraceArgs(title, stacktrace)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OpenStacktraceArgs)  {
            // A null title writes just the flag, so the stacktrace follows it directly.
            buffer.writeNullable(value.title) { buffer.writeString(it) }
            buffer.writeString(value.stacktrace)
        }
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as OpenStacktraceArgs
        
        if (title != other.title) return false
        if (stacktrace != other.stacktrace) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var result = 0
        // A null title adds 0, so a value with a null title and stacktrace s hashes to exactly
        // s.hashCode().
        result = result * 31 + (if (title != null) title.hashCode() else 0)
        result = result * 31 + stacktrace.hashCode()
        return result
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("OpenStacktraceArgs (")
        printer.indent {
            print("title = "); title.print(printer); println()
            print("stacktrace = "); stacktrace.print(printer); println()
        }
        printer.print(")")
    }
}
