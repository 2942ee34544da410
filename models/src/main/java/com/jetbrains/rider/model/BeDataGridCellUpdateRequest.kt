/*
 * Carries a request to change one cell of a data grid: the new text for a column, plus a row index
 * held by the BeVirtualizingDataViewCommitRequest base class. The companion marshaller writes
 * index, column and value in that order and reads them back in that order, then rearranges them
 * into constructor order. equals, hashCode and print all include the inherited index, and toString
 * reuses print on a single-line printer.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BeDataGridCellUpdateRequest (
    val column: Int,
    val value: String,
    index: Int
) : BeVirtualizingDataViewCommitRequest(index) {
    //companion
    
    companion object : IMarshaller<BeDataGridCellUpdateRequest> {
        override val _type: KClass<BeDataGridCellUpdateRequest> = BeDataGridCellUpdateRequest::class
        override val id: RdId get() = RdId(1581242601782879230L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeDataGridCellUpdateRequest  {
            // The wire puts index first although the constructor takes it last, so read and write
            // must stay in step with each other rather than with the constructor. For example, the
            // stream 3, 5, "x" becomes column 5, value "x", index 3.
            val index = buffer.readInt()
            val column = buffer.readInt()
            val value = buffer.readString()
            return BeDataGridCellUpdateRequest(column, value, index)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeDataGridCellUpdateRequest) {
            buffer.writeInt(value.index)
            buffer.writeInt(value.column)
            buffer.writeString(value.value)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as BeDataGridCellUpdateRequest
        
        if (column != other.column) return false
        if (value != other.value) return false
        if (index != other.index) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + column.hashCode()
        __r = __r*31 + value.hashCode()
        __r = __r*31 + index.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeDataGridCellUpdateRequest (")
        printer.indent {
            print("column = "); column.print(printer); println()
            print("value = "); value.print(printer); println()
            print("index = "); index.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        // Single-line mode makes toString give the same field text as print, without the line
        // breaks.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
        
    }
}
