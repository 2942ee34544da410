/*
 * Holds one piece of debugger output text together with its type and subject. It travels across
 * the rd protocol as a string followed by two enums, with no entity id. The companion reads and
 * writes these three fields in the same order. Equality, hashing and pretty printing cover the
 * same three fields, so two messages with equal text, type and subject compare equal and hash
 * alike.
 */
package com.jetbrains.rider.model.debuggerWorker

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

data class OutputMessageWithSubject (
    val output: String,
    val type: OutputType,
    val subject: OutputSubject
) : IPrintable {
    //companion
    
    companion object : IMarshaller<OutputMessageWithSubject> {
        override val _type: KClass<OutputMessageWithSubject> = OutputMessageWithSubject::class
        override val id: RdId get() = RdId(-1927557702834786029)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OutputMessageWithSubject  {
            // There are no presence flags here: output is a non-null string, and the two enums
            // follow it directly.
            val output = buffer.readString()
            val type = buffer.readEnum<OutputType>()
            val subject = buffer.readEnum<OutputSubject>()
            return OutputMessageWithSubject(output, type, subject)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OutputMessageWithSubject)  {
            buffer.writeString(value.output)
            buffer.writeEnum(value.type)
            buffer.writeEnum(value.subject)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?) : Boolean  {
        if (this === other) return true
        // Comparing runtime classes also rejects null, because other?.javaClass is then null and
        // cannot match.
        if (javaClass != other?.javaClass) return false
        
        other as OutputMessageWithSubject
        
        if (output != other.output) return false
        if (type != other.type) return false
        if (subject != other.subject) return false
        return true
    }
    //hash code trait
    override fun hashCode() : Int  {
        // The hash folds the fields with a multiplier of 31. For field hashes a, b and c the
        // result is (a*31 + b)*31 + c, and Int overflow wraps without error.
        var __r = 0
        __r = __r*31 + output.hashCode()
        __r = __r*31 + type.hashCode()
        __r = __r*31 + subject.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The message prints as a block with one indented line per field, closed by a parenthesis
        // without a newline.
        printer.println("OutputMessageWithSubject (")
        printer.indent {
            print("output = "); output.print(printer); println()
            print("type = "); type.print(printer); println()
            print("subject = "); subject.print(printer); println()
        }
        printer.print(")")
    }
}
