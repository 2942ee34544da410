/*
 * Holds one table row as an immutable list of strings. The companion marshaller writes the list
 * and reads it back in the same order, and both equality and the hash code depend only on that
 * list.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdEditPropertyTableRow (
    val data: List<String>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdEditPropertyTableRow> {
        override val _type: KClass<RdEditPropertyTableRow> = RdEditPropertyTableRow::class
        override val id: RdId get() = RdId(8115492744061781904)
        
        /**
         * The row is rebuilt from the string list that write emits, so element order is kept.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditPropertyTableRow = RdEditPropertyTableRow(buffer.readList { buffer.readString()  })
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditPropertyTableRow)  {
            buffer.writeList(value.data) { v -> buffer.writeString(v) }
        }
        
        
    }
    //hash code trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This is an exact runtime-class check, so any object of another class compares unequal
        // even when its contents match.
        if (javaClass != other?.javaClass) return false
        
        other as RdEditPropertyTableRow
        
        if (data != other.data) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Because __r starts at 0, the result equals data.hashCode(), so two rows with equal lists
        // hash the same.
        __r = __r*31 + data.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdEditPropertyTableRow (")
        printer.indent {
            print("data = "); data.print(printer); println()
        }
        printer.print(")")
    }
}
