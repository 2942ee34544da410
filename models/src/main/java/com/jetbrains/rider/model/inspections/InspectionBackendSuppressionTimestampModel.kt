/*
 * Carries a text range, a tool id and an optional severity id as an ActionTimestampModel subtype,
 * and moves them across an rd protocol connection through the companion marshaller. The marshaller
 * writes the range, then the tool id, then the nullable severity id, and read consumes them in
 * that same order, so the two methods must change together. Equality and hashing compare all three
 * fields by value, and toString renders the value through print on a single-line printer.
 */
package com.jetbrains.rider.model.inspections

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.ActionTimestampModel
import com.jetbrains.rd.ide.model.RdTextRange
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class InspectionBackendSuppressionTimestampModel (
    val range: RdTextRange,
    val ideaToolId: String,
    val resharperSeverityId: String?
) : ActionTimestampModel()
{
    //companion
    
    companion object : IMarshaller<InspectionBackendSuppressionTimestampModel> {
        override val _type: KClass<InspectionBackendSuppressionTimestampModel> = InspectionBackendSuppressionTimestampModel::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(6771414575406960025)
        
        /**
         * The constructor arguments are read in the exact order write emits them; readNullable
         * gives back null for a severity id that was written as absent.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InspectionBackendSuppressionTimestampModel  {
            return InspectionBackendSuppressionTimestampModel(
                RdTextRange.read(ctx, buffer),
                buffer.readString(),
                buffer.readNullable { buffer.readString() }
            )
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InspectionBackendSuppressionTimestampModel)  {
            RdTextRange.write(ctx, buffer, value.range)
            buffer.writeString(value.ideaToolId)
            buffer.writeNullable(value.resharperSeverityId) { buffer.writeString(it) }
        }
        
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The exact class is compared rather than using an is-check, so an instance of any
        // subclass never equals an instance of this class, even with the same fields.
        if (other == null || other::class != this::class) return false
        
        other as InspectionBackendSuppressionTimestampModel
        
        if (range != other.range) return false
        if (ideaToolId != other.ideaToolId) return false
        if (resharperSeverityId != other.resharperSeverityId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Combines the fields with the usual multiply-by-31 scheme, and a null severity id adds 0;
        // for example, range hash 1, tool id hash 2 and a null severity give 0*31+1=1, then
        // 1*31+2=33, then 33*31+0=1023.
        var __r = 0
        __r = __r*31 + range.hashCode()
        __r = __r*31 + ideaToolId.hashCode()
        __r = __r*31 + if (resharperSeverityId != null) resharperSeverityId.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("InspectionBackendSuppressionTimestampModel (")
        printer.indent {
            print("range = "); range.print(printer); println()
            print("ideaToolId = "); ideaToolId.print(printer); println()
            print("resharperSeverityId = "); resharperSeverityId.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        // The printer is single-line, so the println calls inside print do not put line breaks
        // into the string.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
    
}
