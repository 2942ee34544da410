/*
 * Carries a command to remove a batch of items identified by integer ids. The marshaller writes
 * the list with writeList, encoding each element as an int, and read rebuilds it with readList
 * using the same element format, so both sides must agree on that encoding. Equality and hashing
 * depend only on itemIds, compared element by element and in order.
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

data class RdRemoveItemsCommand (
    val itemIds: List<Int>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdRemoveItemsCommand> {
        override val _type: KClass<RdRemoveItemsCommand> = RdRemoveItemsCommand::class
        override val id: RdId get() = RdId(-75693726603359084)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdRemoveItemsCommand  {
            // readList pairs with writeList in write and reads each element back as an int. Order
            // is kept, so [3, 1] comes back as [3, 1], and duplicates are not removed.
            val itemIds = buffer.readList { buffer.readInt() }
            return RdRemoveItemsCommand(
                itemIds
            )
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdRemoveItemsCommand)  {
            buffer.writeList(value.itemIds) { v -> buffer.writeInt(v)}
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as RdRemoveItemsCommand
        
        if (itemIds != other.itemIds) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // The list hash depends on order, so [1, 2] and [2, 1] hash differently, just as equals
        // treats them as different.
        __r = __r*31 + itemIds.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdRemoveItemsCommand (")
        printer.indent {
            print("itemIds = "); itemIds.print(printer); println()
        }
        printer.print(")")
    }
}
