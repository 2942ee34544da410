/*
 * Holds a text span as start line, start column, end line and end column. The companion marshaller
 * writes the four ints in declared order and reads them back in that order. No check is made that
 * the start comes before the end or that values are non-negative, so any four ints pass through.
 * Equality, hashing and printing are written out field by field over the same four values.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdSpanFrontendModel (
    val startLine: Int,
    val startColumn: Int,
    val endLine: Int,
    val endColumn: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdSpanFrontendModel> {
        override val _type: KClass<RdSpanFrontendModel> = RdSpanFrontendModel::class
        
        override val id: RdId get() = RdId(-7610509817984440856)
        
        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSpanFrontendModel  {
            // Read order must mirror the writes in write, or lines and columns would swap
            // silently.
            val startLine = buffer.readInt()
            val startColumn = buffer.readInt()
            val endLine = buffer.readInt()
            val endColumn = buffer.readInt()
            return RdSpanFrontendModel(startLine, startColumn, endLine, endColumn)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSpanFrontendModel)  {
            buffer.writeInt(value.startLine)
            buffer.writeInt(value.startColumn)
            buffer.writeInt(value.endLine)
            buffer.writeInt(value.endColumn)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires the exact same runtime class, so an instance of any other class is never equal,
        // even with the same four values.
        if (other == null || other::class != this::class) return false
        
        other as RdSpanFrontendModel
        
        if (startLine != other.startLine) return false
        if (startColumn != other.startColumn) return false
        if (endLine != other.endLine) return false
        if (endColumn != other.endColumn) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Folds the fields in order with factor 31; Int hashCode is the value itself, so (1, 2, 3,
        // 4) gives 1, then 33, then 1026, then 31810.
        var result = 0
        result = result*31 + startLine.hashCode()
        result = result*31 + startColumn.hashCode()
        result = result*31 + endLine.hashCode()
        result = result*31 + endColumn.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints one field per indented line inside the type name and parentheses.
        printer.println("RdSpanFrontendModel (")
        printer.indent {
            print("startLine = "); startLine.print(printer); println()
            print("startColumn = "); startColumn.print(printer); println()
            print("endLine = "); endLine.print(printer); println()
            print("endColumn = "); endColumn.print(printer); println()
        }
        printer.print(")")
    }
}
