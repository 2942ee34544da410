/*
 * Carries the details of an allocation issue, with all of its fields held in the IssueDetailsData
 * base, and adds binary serialization, value equality, hashing and printing. The companion object
 * acts as the marshaller: read rebuilds an instance from a buffer by consuming fields in exactly
 * the order write produces them. The highlighting list is handled element by element through
 * IssueInfoHiglighting's own read and write, using the same context. equals, hashCode and print
 * all cover the same five fields, so instances that compare equal also hash and print alike.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class AllocationIssueDetailsData (
    issueType: kotlin.String,
    issueTypeDescription: kotlin.String,
    info: kotlin.String,
    infoHighlightings: List<IssueInfoHiglighting>,
    stacktrace: kotlin.String
)  : IssueDetailsData (
    issueType,
    issueTypeDescription,
    info,
    infoHighlightings,
    stacktrace
) {
    //companion
    
    companion object : IMarshaller<AllocationIssueDetailsData> {
        override val _type: KClass<AllocationIssueDetailsData> = AllocationIssueDetailsData::class
        /**
         * Builds a new RdId from the same constant on each access rather than storing one.
         */
        override val id: RdId get() = RdId(5564113837228900838)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AllocationIssueDetailsData  {
            // The read order must match the write order exactly; swapping any two string reads
            // would silently assign text to the wrong field, and moving the list read would
            // misparse the rest of the buffer.
            val issueType_ = buffer.readString()
            val issueTypeDescription_ = buffer.readString()
            val info_ = buffer.readString()
            // readList calls the lambda once per element, so each highlighting is decoded by
            // IssueInfoHiglighting's marshaller with the shared context.
            val infoHighlightings_ = buffer.readList { IssueInfoHiglighting.read(ctx, buffer) }
            val stacktrace_ = buffer.readString()
            return AllocationIssueDetailsData(issueType_, issueTypeDescription_, info_, infoHighlightings_, stacktrace_)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AllocationIssueDetailsData)  {
            buffer.writeString(value.issueType)
            buffer.writeString(value.issueTypeDescription)
            buffer.writeString(value.info)
            // Mirrors the list read: each element goes through IssueInfoHiglighting's writer,
            // keeping the list in its position between info and stacktrace.
            buffer.writeList(value.infoHighlightings) { v -> IssueInfoHiglighting.write(ctx, buffer, v) }
            buffer.writeString(value.stacktrace)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact classes rather than using an is-check means an instance of a subclass is
        // never equal to this one, even with identical fields.
        if (other == null || other::class != this::class) return false
        
        other as AllocationIssueDetailsData
        
        if (issueType != other.issueType) return false
        if (issueTypeDescription != other.issueTypeDescription) return false
        if (info != other.info) return false
        // List equality is element-wise and order-sensitive, so the same highlightings in a
        // different order are not equal.
        if (infoHighlightings != other.infoHighlightings) return false
        if (stacktrace != other.stacktrace) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Combines the field hashes in declaration order with multiplier 31; if every field hashed
        // to 1, the steps give 1, 32, 993, 30784, 954305. Int overflow simply wraps.
        var __r = 0
        __r = __r*31 + issueType.hashCode()
        __r = __r*31 + issueTypeDescription.hashCode()
        __r = __r*31 + info.hashCode()
        __r = __r*31 + infoHighlightings.hashCode()
        __r = __r*31 + stacktrace.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("AllocationIssueDetailsData (")
        printer.indent {
            print("issueType = "); issueType.print(printer); println()
            print("issueTypeDescription = "); issueTypeDescription.print(printer); println()
            print("info = "); info.print(printer); println()
            print("infoHighlightings = "); infoHighlightings.print(printer); println()
            print("stacktrace = "); stacktrace.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString(): String  {
        // Single-line mode gives toString the same output as print, just without line breaks.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
