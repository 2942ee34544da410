/*
 * Holds a stack trace string with an optional title and moves it across the rd protocol. Write
 * emits the title through a nullable wrapper and then the stack trace, and read pulls them back in
 * that same order. Print produces an indented two-field block for debugging output.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class StacktraceRequest (
    val title: String?,
    val stacktrace: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<StacktraceRequest> {
        override val _type: KClass<StacktraceRequest> = StacktraceRequest::class
        override val id: RdId get() = RdId(-5916416426240192449)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StacktraceRequest {
            // The title goes through readNullable and writeNullable so that a null value survives
            // the round trip. The stack trace is declared non-null, so it is read directly as a
            // plain string.
            val title = buffer.readNullable { buffer.readString() }
            val stacktrace = buffer.readString()
            return StacktraceRequest(title, stacktrace)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StacktraceRequest)  {
            buffer.writeNullable(value.title) { buffer.writeString(it) }
            buffer.writeString(value.stacktrace)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("StacktraceRequest (")
        printer.indent {
            print("title = "); title.print(printer); println()
            print("stacktrace = "); stacktrace.print(printer); println()
        }
        printer.print(")")
    }
}
