/*
 * Describes a completion lookup list sent over the rd protocol: the items, a count and a selected
 * index. The companion marshaller writes the list, passing each element to CompletionItem's
 * marshaller, and then two ints; read consumes them in the same order, so the two methods must
 * change together. Equality and hashing combine all three fields in declaration order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The equals and hashCode below are written out in the class body, so the data class does not
 * generate its own versions of them; copy and componentN are still generated.
 */
data class CustomLookupItemsModel (
    val lookupItems: List<CompletionItem>,
    val lookupItemCount: Int,
    val selectedIndex: Int
) : IPrintable {
    
    companion object : IMarshaller<CustomLookupItemsModel> {
        override val _type: KClass<CustomLookupItemsModel> = CustomLookupItemsModel::class
        override val id: RdId get() = RdId(-9208241856470562329)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CustomLookupItemsModel  {
            // readList reads the element count written by writeList, then builds each element with
            // CompletionItem.read.
            val lookupItems = buffer.readList { CompletionItem.read(ctx, buffer) }
            // The count is stored apart from the list and taken as it comes; nothing here checks
            // it against lookupItems.size.
            val lookupItemCount = buffer.readInt()
            // Not range-checked against the list either, so a negative or too-large index passes
            // through unchanged.
            val selectedIndex = buffer.readInt()
            return CustomLookupItemsModel(lookupItems, lookupItemCount, selectedIndex)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CustomLookupItemsModel)  {
            // The list goes first because read expects it before the two ints.
            buffer.writeList(value.lookupItems) { v -> CompletionItem.write(ctx, buffer, v)  }
            buffer.writeInt(value.lookupItemCount)
            buffer.writeInt(value.selectedIndex)
        }
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A runtime class check rather than is, so subclass instances never compare equal.
        if (other?.javaClass != javaClass) return false
        
        other as CustomLookupItemsModel
        
        if (lookupItems != other.lookupItems) return false
        if (lookupItemCount != other.lookupItemCount) return false
        if (selectedIndex != other.selectedIndex) return false
        
        return true
    }
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + lookupItems.hashCode()
        __r = __r*31 + lookupItemCount.hashCode()
        // With list hash h, count 5 and index 2, the result is ((0*31 + h)*31 + 5)*31 + 2, so
        // swapping count and index changes the hash.
        __r = __r*31 + selectedIndex.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("CustomLookupItemsModel (")
        printer.indent {
            print("lookupItems = "); lookupItems.print(printer); println()
            print("lookupItemCount = "); lookupItemCount.print(printer); println()
            print("selectedIndex = "); selectedIndex.print(printer); println()
        }
        printer.print(")")
    }
}
