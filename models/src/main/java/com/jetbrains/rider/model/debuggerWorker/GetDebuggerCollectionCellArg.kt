/*
 * Carries a column and row pair between processes. The companion marshaller writes the two ints
 * and reads them back in the same order. equals, hashCode and print give the pair value semantics
 * and a readable dump.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class GetDebuggerCollectionCellArg (
        val column: Int,
        val row: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<GetDebuggerCollectionCellArg> {
        override val _type: KClass<GetDebuggerCollectionCellArg> = GetDebuggerCollectionCellArg::class
        /**
         * Constant id under which this marshaller is known to the serialization layer; a new RdId
         * is built on each access, but always with the same value.
         */
        override val id: RdId get() = RdId(-2936199429282604558)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GetDebuggerCollectionCellArg {
            // Fields are read in exactly the order write emits them, column then row; swapping the
            // order on either side would silently transpose the two values.
            val column = buffer.readInt()
            val row = buffer.readInt()
            return GetDebuggerCollectionCellArg(column, row)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GetDebuggerCollectionCellArg)  {
            buffer.writeInt(value.column)
            buffer.writeInt(value.row)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as GetDebuggerCollectionCellArg
        
        if (column != other.column) return false
        if (row != other.row) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        // Folds the fields left to right from zero with multiplier 31, and Int.hashCode is the
        // value itself, so column 2 and row 3 give 2*31+3 = 65.
        result = result*31 + column.hashCode()
        result = result*31 + row.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("GetDebuggerCollectionCellArg (")
        printer.indent {
            print("column = "); column.print(printer); println()
            print("row = "); row.print(printer); println()
        }
        printer.print(")")
    }
}
