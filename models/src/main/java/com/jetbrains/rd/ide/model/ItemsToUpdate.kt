/*
 * Wraps a list of integer item ids for the rd protocol, encoding them with the framework's list
 * helpers and one int per element. The companion's read and write mirror each other, so element
 * order is kept through a round trip.
 */
package com.jetbrains.rd.ide.model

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

data class ItemsToUpdate (
    val itemIds: List<Int>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<ItemsToUpdate> {
        override val _type: KClass<ItemsToUpdate> = ItemsToUpdate::class
        override val id: RdId get() = RdId(7957076994517818801)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ItemsToUpdate  {
            // The lambda reads one int per element, matching the writeInt used in write; any other
            // element encoding would misalign the buffer.
            val itemIds = buffer.readList { buffer.readInt() }
            return ItemsToUpdate(itemIds)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ItemsToUpdate) {
            buffer.writeList(value.itemIds) { v -> buffer.writeInt(v) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ItemsToUpdate (")
        printer.indent {
            // The list is printed through the imported print extension rather than an IPrintable
            // method.
            print("itemIds = "); itemIds.print(printer); println()
        }
        printer.print(")")
    }
}
