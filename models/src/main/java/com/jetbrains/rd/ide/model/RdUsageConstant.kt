/*
 * Holds a list of selected usage items as a data-constant value, with a companion marshaller that
 * writes and reads it as that single list. Equality, hashing and printing all depend on the list
 * alone.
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

class RdUsageConstant (
    val selectedItems: List<RdUsageConstantItem>
) : RdDataConstant() {
    //companion
    
    companion object : IMarshaller<RdUsageConstant> {
        override val _type: KClass<RdUsageConstant> = RdUsageConstant::class
        /**
         * This is the fixed type id reported by this marshaller, and a new RdId object is built on
         * each access.
         */
        override val id: RdId get() = RdId(-317729867313248576)
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUsageConstant {
            // The whole wire form is one list of items, each read by RdUsageConstantItem, so it
            // must match the write below exactly.
            val selectedItems = buffer.readList { RdUsageConstantItem.read(ctx, buffer) }
            return RdUsageConstant(selectedItems)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUsageConstant)  {
            buffer.writeList(value.selectedItems) { v -> RdUsageConstantItem.write(ctx, buffer, v) }
        }
        
        
    }
    

    /**
     * List equality depends on order, so the same items selected in a different order make the
     * constants unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdUsageConstant
        
        if (selectedItems != other.selectedItems) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Since __r starts at 0, the result is just the list's own hash code.
        __r = __r*31 + selectedItems.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdUsageConstant (")
        printer.indent {
            print("selectedItems = "); selectedItems.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString(): String {
        // Because of singleLine, the nested item listing from print is rendered on a single line.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
