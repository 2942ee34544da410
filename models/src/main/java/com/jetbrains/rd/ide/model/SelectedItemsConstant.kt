/*
 * Holds an ordered list of integers as a data constant, marshalled as a list of ints with no id in
 * front. equals and hashCode depend only on the list contents, so two constants holding the same
 * values in the same order compare equal. toString routes through print with a single-line
 * printer.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class SelectedItemsConstant (
    val items: List<Int>
) : RdDataConstant() {
    companion object : IMarshaller<SelectedItemsConstant> {
        override val _type: KClass<SelectedItemsConstant> = SelectedItemsConstant::class
        override val id: RdId get() = RdId(-2626232259649852842)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) : SelectedItemsConstant {
            // readList calls the lambda once for each element, reading one int every time, so the
            // order on the wire is the order in items.
            val items = buffer.readList { buffer.readInt() }
            return SelectedItemsConstant(items)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SelectedItemsConstant)  {
            buffer.writeList(value.items) { v -> buffer.writeInt(v) }
        }
        
        
        private fun printMembers(value: SelectedItemsConstant, printer: PrettyPrinter, indent: PrettyPrinter) {
            indent.print("items = "); value.items.print(printer); indent.println()
        }
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires the exact same class, so an instance of a subclass is never equal even when it
        // holds the same items.
        if (other == null || other::class != this::class) return false
        
        other as SelectedItemsConstant
        
        // List equality is element by element and order matters: [1, 2] does not equal [2, 1].
        if (items != other.items) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from 0, the result is just items.hashCode(), which stays consistent with
        // equals.
        __r = __r*31 + items.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("SelectedItemsConstant (") 
        printer.indent { 
            printMembers(this@SelectedItemsConstant, printer, this)
        } 
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
