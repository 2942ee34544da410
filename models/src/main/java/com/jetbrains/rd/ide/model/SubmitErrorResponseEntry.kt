/*
 * Holds a Result status, a message, a uri and a report number, and converts them to and from an rd
 * buffer through its companion marshaller, which reads the fields in the same order it writes
 * them. The print method lays out the same four fields as an indented, labelled block.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class SubmitErrorResponseEntry (
    val status: Result,
    val message: kotlin.String,
    val uri: kotlin.String,
    val reportNumber: kotlin.Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<SubmitErrorResponseEntry> {
        override val _type: KClass<SubmitErrorResponseEntry> = SubmitErrorResponseEntry::class
        override val id: RdId get() = RdId(2581492597002039540)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SubmitErrorResponseEntry  {
            // The status enum comes first, ahead of the two strings, and reportNumber comes last;
            // this order must stay in step with write, because nothing in the buffer marks where
            // one field ends.
            val status = buffer.readEnum<Result>()
            val message = buffer.readString()
            val uri = buffer.readString()
            val reportNumber = buffer.readInt()
            return SubmitErrorResponseEntry(status, message, uri, reportNumber)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SubmitErrorResponseEntry)  {
            buffer.writeEnum(value.status)
            buffer.writeString(value.message)
            buffer.writeString(value.uri)
            buffer.writeInt(value.reportNumber)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("SubmitErrorResponseEntry (")
        printer.indent {
            print("status = "); status.print(printer); println()
            print("message = "); message.print(printer); println()
            print("uri = "); uri.print(printer); println()
            print("reportNumber = "); reportNumber.print(printer); println()
        }
        // As in SubmitErrorEntry, the closing parenthesis gets no line break, so a containing
        // printer adds its own.
        printer.print(")")
    }
}
