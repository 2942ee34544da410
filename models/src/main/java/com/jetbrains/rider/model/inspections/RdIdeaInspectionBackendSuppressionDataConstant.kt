/*
 * Holds a text range, a tool id and an optional severity id as an RdDataConstant subtype, with a
 * companion marshaller for the rd protocol. It writes the range through RdTextRange first, then
 * the tool id, then the severity id behind a null flag, and reading takes them back in that same
 * order. Equality and hashing compare all three fields, and toString reuses print on a single-line
 * printer.
 */
package com.jetbrains.rider.model.inspections

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.RdDataConstant
import com.jetbrains.rd.ide.model.RdTextRange
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdIdeaInspectionBackendSuppressionDataConstant (
    val range: RdTextRange, 
    val ideaToolId: String, 
    val resharperSeverityId: String?
) : RdDataConstant() {
    //companion
    
    companion object : IMarshaller<RdIdeaInspectionBackendSuppressionDataConstant> {
        override val _type: KClass<RdIdeaInspectionBackendSuppressionDataConstant> = RdIdeaInspectionBackendSuppressionDataConstant::class
        override val id: RdId get() = RdId(-1419539567355926019L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdIdeaInspectionBackendSuppressionDataConstant  {
            // The range must be read first because write emits it first, and each later field
            // depends on the buffer position it leaves.
            val range = RdTextRange.read(ctx, buffer)
            val ideaToolId = buffer.readString()
            // A presence flag comes first, and the string follows only when the flag marks a
            // value, so null costs just the flag.
            val resharperSeverityId = buffer.readNullable { buffer.readString() }
            return RdIdeaInspectionBackendSuppressionDataConstant(range, ideaToolId, resharperSeverityId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdIdeaInspectionBackendSuppressionDataConstant)  {
            RdTextRange.write(ctx, buffer, value.range)
            buffer.writeString(value.ideaToolId)
            // This mirrors the reader, writing the flag and then the string only for a non-null
            // severity id.
            buffer.writeNullable(value.resharperSeverityId) { buffer.writeString(it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdIdeaInspectionBackendSuppressionDataConstant
        
        // Range comparison relies on RdTextRange's own equals.
        if (range != other.range) return false
        if (ideaToolId != other.ideaToolId) return false
        if (resharperSeverityId != other.resharperSeverityId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + range.hashCode()
        __r = __r*31 + ideaToolId.hashCode()
        // A null severity id adds 0. With range hash r and tool id hash t, the result is (r*31 +
        // t)*31.
        __r = __r*31 + if (resharperSeverityId != null) resharperSeverityId!!.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdIdeaInspectionBackendSuppressionDataConstant (")
        printer.indent {
            print("range = "); range.print(printer); println()
            print("ideaToolId = "); ideaToolId.print(printer); println()
            print("resharperSeverityId = "); resharperSeverityId.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString(): String {
        // The single-line printer runs the same field layout as print, so toString and print list
        // the same fields in the same order.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
