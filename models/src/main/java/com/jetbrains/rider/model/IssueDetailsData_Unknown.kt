/*
 * Holds an issue details record whose concrete type was not recognised, together with its type id
 * and the raw bytes past the shared fields. Instances are built by
 * IssueDetailsData.readUnknownInstance, and this class's marshaller only writes them. It emits the
 * shared fields in the order readUnknownInstance reads them and then the saved bytes, so the
 * record goes back out as it came in. Equality, hash and printing look only at the five inherited
 * fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class IssueDetailsData_Unknown (
    issueType: String,
    issueTypeDescription: String,
    info: String,
    infoHighlightings: List<IssueInfoHiglighting>,
    stacktrace: String,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : IssueDetailsData(issueType, issueTypeDescription, info, infoHighlightings, stacktrace), IUnknownInstance {
    
    companion object : IMarshaller<IssueDetailsData_Unknown> {
        override val _type: KClass<IssueDetailsData_Unknown> = IssueDetailsData_Unknown::class
        override val id: RdId get() = RdId(-3080965045988346479L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IssueDetailsData_Unknown  {
            // Always throws. read receives no unknownId or size, and readUnknownInstance needs
            // both to build an instance.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IssueDetailsData_Unknown)  {
            buffer.writeString(value.issueType)
            buffer.writeString(value.issueTypeDescription)
            buffer.writeString(value.info)
            // The list is written as an Int count followed by each element through
            // IssueInfoHiglighting.write.
            buffer.writeInt(value.infoHighlightings.size); for (_element in value.infoHighlightings) {IssueInfoHiglighting.write(ctx, buffer, _element)}
            buffer.writeString(value.stacktrace)
            // The saved bytes are appended with no length prefix, so a reader must take their
            // length from the enclosing object's size, as readUnknownInstance does.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires an exact class match. unknownId and unknownBytes are not compared, and hashCode
        // below uses the same five fields so equal values hash alike.
        if (other == null || other::class != this::class) return false
        
        other as IssueDetailsData_Unknown
        
        if (issueType != other.issueType) return false
        if (issueTypeDescription != other.issueTypeDescription) return false
        if (info != other.info) return false
        if (infoHighlightings != other.infoHighlightings) return false
        if (stacktrace != other.stacktrace) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + issueType.hashCode()
        __r = __r*31 + issueTypeDescription.hashCode()
        __r = __r*31 + info.hashCode()
        __r = __r*31 + infoHighlightings.hashCode()
        __r = __r*31 + stacktrace.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("IssueDetailsData_Unknown (")
        printer.indent {
            print("issueType = "); issueType.print(printer); println()
            print("issueTypeDescription = "); issueTypeDescription.print(printer); println()
            print("info = "); info.print(printer); println()
            print("infoHighlightings = "); infoHighlightings.print(printer); println()
            print("stacktrace = "); stacktrace.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        // Uses a single-line printer, so toString gives print's block on one line.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
