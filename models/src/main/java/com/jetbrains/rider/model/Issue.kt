/*
 * Carries one Issue record (a start and end Int, a severity, a description and an optional
 * configurable severity id) and converts it to and from an rd AbstractBuffer through its companion
 * marshaller. read and write walk the fields in the same fixed order, so a value written by one
 * side is rebuilt field for field by the other. Equality, hash and pretty printing all cover the
 * same five fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class Issue (
    val start: Int,
    val end: Int,
    val severity: IssueSeverity,
    val description: String,
    val configurableSeverityId: String?
) : IPrintable {
    
    companion object : IMarshaller<Issue> {
        override val _type: KClass<Issue> = Issue::class
        override val id: RdId get() = RdId(614911110L)
        
        /**
         * Reads the fields in exactly the order write emits them, so reordering either method
         * alone shifts every later field and corrupts the result. configurableSeverityId goes
         * through readNullable, so an absent value comes back as null.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): Issue  {
            val start = buffer.readInt()
            val end = buffer.readInt()
            val severity = buffer.readEnum<IssueSeverity>()
            val description = buffer.readString()
            val configurableSeverityId = buffer.readNullable { buffer.readString() }
            return Issue(start, end, severity, description, configurableSeverityId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: Issue)  {
            buffer.writeInt(value.start)
            buffer.writeInt(value.end)
            buffer.writeEnum(value.severity)
            buffer.writeString(value.description)
            // writeNullable lets a null id be written and later read back as null rather than as a
            // string.
            buffer.writeNullable(value.configurableSeverityId) { buffer.writeString(it) }
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires the exact same runtime class, not merely something that is an Issue.
        if (other == null || other::class != this::class) return false
        
        other as Issue
        
        if (start != other.start) return false
        if (end != other.end) return false
        if (severity != other.severity) return false
        if (description != other.description) return false
        if (configurableSeverityId != other.configurableSeverityId) return false
        
        return true
    }
    override fun hashCode(): Int  {
        // Folds each field in as total times 31 plus its hash, with a null id counting as 0; for
        // example start 1 and end 2 give 1 after start and 1*31+2 = 33 after end.
        var __r = 0
        __r = __r*31 + start.hashCode()
        __r = __r*31 + end.hashCode()
        __r = __r*31 + severity.hashCode()
        __r = __r*31 + description.hashCode()
        __r = __r*31 + (configurableSeverityId?.hashCode() ?: 0)
        return __r
    }
    /**
     * Writes a multi-line block with each field on its own indented line, and prints the closing
     * paren without a newline.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("Issue (")
        printer.indent {
            print("start = "); start.print(printer); println()
            print("end = "); end.print(printer); println()
            print("severity = "); severity.print(printer); println()
            print("description = "); description.print(printer); println()
            print("configurableSeverityId = "); configurableSeverityId.print(printer); println()
        }
        printer.print(")")
    }
}
