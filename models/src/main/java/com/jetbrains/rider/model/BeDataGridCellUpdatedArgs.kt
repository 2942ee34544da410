/*
 * Describes a cell that has changed: its column and full new BeDataGridCell state, with the row
 * index kept by the BeVirtualizingDataViewItemUpdatedArgs base class. The companion marshaller
 * writes index, then column, then the cell through BeDataGridCell's own write. read consumes the
 * same sequence before passing values in constructor order. equals, hashCode and print cover all
 * three values, and toString flattens print onto one line.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BeDataGridCellUpdatedArgs (
    val column: Int,
    val cell: BeDataGridCell,
    index: Int
) : BeVirtualizingDataViewItemUpdatedArgs(index) {
    //companion
    
    companion object : IMarshaller<BeDataGridCellUpdatedArgs> {
        override val _type: KClass<BeDataGridCellUpdatedArgs> = BeDataGridCellUpdatedArgs::class
        override val id: RdId get() = RdId(731069216875848880L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeDataGridCellUpdatedArgs  {
            // Index leads on the wire even though it is the last constructor argument. The cell's
            // six fields follow the two ints, so the cell's encoding ends this record.
            val index = buffer.readInt()
            val column = buffer.readInt()
            val cell = BeDataGridCell.read(ctx, buffer)
            return BeDataGridCellUpdatedArgs(column, cell, index)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeDataGridCellUpdatedArgs) {
            buffer.writeInt(value.index)
            buffer.writeInt(value.column)
            BeDataGridCell.write(ctx, buffer, value.cell)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as BeDataGridCellUpdatedArgs
        
        if (column != other.column) return false
        if (cell != other.cell) return false
        if (index != other.index) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Column, cell and index are combined in that order, so swapping column and index changes
        // the hash. With the same cell, column 1 and index 2 contribute 961 + 2 = 963, while
        // column 2 and index 1 contribute 1922 + 1 = 1923.
        var __r = 0
        __r = __r*31 + column.hashCode()
        __r = __r*31 + cell.hashCode()
        __r = __r*31 + index.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeDataGridCellUpdatedArgs (")
        printer.indent {
            print("column = "); column.print(printer); println()
            print("cell = "); cell.print(printer); println()
            print("index = "); index.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
        
    }
}
