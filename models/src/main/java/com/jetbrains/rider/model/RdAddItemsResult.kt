/*
 * Carries the result of an add-items operation as a list of RdAddItemDataResult values, which the
 * companion marshaller serializes one element at a time in list order. It is declared as a data
 * class, but it overrides equals and hashCode so that both rest solely on the items list, the same
 * contract as the command type.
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

data class RdAddItemsResult(
    val items: List<RdAddItemDataResult>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdAddItemsResult> {
        override val _type: KClass<RdAddItemsResult> = RdAddItemsResult::class
        override val id: RdId get() = RdId(6545402594589332897L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdAddItemsResult  {
            // readList decodes each entry with RdAddItemDataResult.read, so the field order inside
            // an entry is fixed by that type's read and write pair.
            val items = buffer.readList { RdAddItemDataResult.read(ctx, buffer) }
            return RdAddItemsResult(items)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdAddItemsResult)  {
            buffer.writeList(value.items) { v -> RdAddItemDataResult.write(ctx, buffer, v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // This uses an exact class check rather than is, so subclasses are never considered equal.
        if (other == null || other::class != this::class) return false
        
        other as RdAddItemsResult
        
        if (items != other.items) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + items.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdAddItemsResult (")
        printer.indent {
            print("items = "); items.print(printer); println()
        }
        // There is no toString override here, so the data class's own toString is used rather than
        // the single-line PrettyPrinter form.
        printer.print(")")
    }
}
