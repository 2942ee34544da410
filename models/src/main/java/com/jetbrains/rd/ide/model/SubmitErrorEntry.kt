/*
 * Holds one error submission as six immutable fields and converts it to and from an rd buffer
 * through its companion marshaller, whose read and write handle the fields in one fixed order. The
 * print method renders the same fields as an indented, labelled block.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class SubmitErrorEntry (
    val stackTrace: kotlin.String,
    val description: kotlin.String,
    val type: ErrorType,
    val reportNumber: kotlin.Int,
    val shouldSubmitFrontendLog: kotlin.Boolean,
    val shouldSubmitBackendLog: kotlin.Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<SubmitErrorEntry> {
        override val _type: KClass<SubmitErrorEntry> = SubmitErrorEntry::class
        /**
         * The getter builds an RdId from the same constant on every access, so this marshaller's
         * id never changes between calls.
         */
        override val id: RdId get() = RdId(1140776572622727093)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SubmitErrorEntry  {
            // Fields are read back with no tags or names between them, so this sequence must match
            // write exactly; moving readEnum ahead of the description read, for example, would
            // make it consume string bytes as an enum.
            val stackTrace = buffer.readString()
            val description = buffer.readString()
            val type = buffer.readEnum<ErrorType>()
            val reportNumber = buffer.readInt()
            val shouldSubmitFrontendLog = buffer.readBool()
            val shouldSubmitBackendLog = buffer.readBool()
            return SubmitErrorEntry(stackTrace, description, type, reportNumber, shouldSubmitFrontendLog, shouldSubmitBackendLog)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SubmitErrorEntry)  {
            buffer.writeString(value.stackTrace)
            buffer.writeString(value.description)
            // The value goes out through writeEnum and comes back through readEnum<ErrorType>, so
            // both ends need the same ErrorType constants.
            buffer.writeEnum(value.type)
            buffer.writeInt(value.reportNumber)
            buffer.writeBool(value.shouldSubmitFrontendLog)
            buffer.writeBool(value.shouldSubmitBackendLog)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("SubmitErrorEntry (")
        printer.indent {
            print("stackTrace = "); stackTrace.print(printer); println()
            print("description = "); description.print(printer); println()
            print("type = "); type.print(printer); println()
            print("reportNumber = "); reportNumber.print(printer); println()
            print("shouldSubmitFrontendLog = "); shouldSubmitFrontendLog.print(printer); println()
            print("shouldSubmitBackendLog = "); shouldSubmitBackendLog.print(printer); println()
        }
        // The closing parenthesis gets no line break, which leaves the caller to add one, as the
        // println calls after each nested print in the block above do.
        printer.print(")")
    }
}
