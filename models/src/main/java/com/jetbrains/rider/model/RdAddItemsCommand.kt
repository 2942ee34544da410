/*
 * Holds a project-model command made of RdAddItemData entries. Its companion marshaller gives the
 * wire form: write emits the list with RdAddItemData.write for each element, and read rebuilds the
 * list in the same order. Equality, hashing and printing depend only on that list, so two commands
 * with equal item lists compare equal.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdAddItemsCommand(
    val items: List<RdAddItemData>
) : RdProjectModelCommand() {
    //companion
    
    companion object : IMarshaller<RdAddItemsCommand> {
        override val _type: KClass<RdAddItemsCommand> = RdAddItemsCommand::class
        override val id: RdId get() = RdId(-6704391567801785L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdAddItemsCommand  {
            // Each element is decoded by RdAddItemData.read in the order write emitted it, and an
            // empty list yields a command with no items.
            val items = buffer.readList { RdAddItemData.read(ctx, buffer) }
            return RdAddItemsCommand(items)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdAddItemsCommand)  {
            buffer.writeList(value.items) { v -> RdAddItemData.write(ctx, buffer, v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // This compares exact runtime classes, so an instance of a subclass never equals a plain
        // RdAddItemsCommand, even when both hold the same items.
        if (other == null || other::class != this::class) return false
        
        other as RdAddItemsCommand
        
        if (items != other.items) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Since __r starts at 0, the result is just items.hashCode(), because 0*31 + h = h.
        __r = __r*31 + items.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdAddItemsCommand (")
        printer.indent {
            print("items = "); items.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * This renders through print into a PrettyPrinter in singleLine mode, so toString and print
     * share one layout.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
