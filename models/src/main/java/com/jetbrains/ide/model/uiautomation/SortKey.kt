/*
 * Pairs a column index with an OrderBy value as an immutable, printable value. The companion
 * marshaller writes the int and then the enum, and read takes them back in that order with no id.
 * Equality and hashing compare both fields.
 */
package com.jetbrains.ide.model.uiautomation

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

data class SortKey (
    val columnIndex: Int,
    val orderBy: OrderBy
) : IPrintable {
    //companion
    
    companion object : IMarshaller<SortKey> {
        override val _type: KClass<SortKey> = SortKey::class
        override val id get() = RdId(599689121870)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SortKey  {
            // Read order mirrors write: the int first, then the enum.
            val columnIndex = buffer.readInt()
            val orderBy = buffer.readEnum<OrderBy>()
            return SortKey(columnIndex, orderBy)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SortKey)  {
            buffer.writeInt(value.columnIndex)
            buffer.writeEnum(value.orderBy)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Objects of any other class are never equal to a SortKey, even if they hold equal fields.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as SortKey
        
        if (columnIndex != other.columnIndex) return false
        if (orderBy != other.orderBy) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // For columnIndex 2 and an enum hash h, the result is (0*31+2)*31+h = 62+h. Enum hashCode
        // is identity-based, so the value can differ between processes and should not be stored or
        // sent.
        var result = 0
        result = result*31 + columnIndex.hashCode()
        result = result*31 + orderBy.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("SortKey (")
        printer.indent {
            print("columnIndex = "); columnIndex.print(printer); println()
            print("orderBy = "); orderBy.print(printer); println()
        }
        printer.print(")")
    }
}
