/*
 * Wraps one RdProjectModelItem as a project-view request to add or update that item. The companion
 * marshaller writes only the item through RdProjectModelItem.write, and read decodes it with
 * RdProjectModelItem.read, so the request's wire form is the item's own. Equality and hashing
 * depend solely on that item.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdAddOrUpdateRequest(
    val item: RdProjectModelItem
) : RdProjectViewRequest() {
    //companion
    
    companion object : IMarshaller<RdAddOrUpdateRequest> {
        override val _type: KClass<RdAddOrUpdateRequest> = RdAddOrUpdateRequest::class
        override val id: RdId get() = RdId(915488107830980615L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdAddOrUpdateRequest  {
            val item = RdProjectModelItem.read(ctx, buffer)
            return RdAddOrUpdateRequest(item)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdAddOrUpdateRequest)  {
            RdProjectModelItem.write(ctx, buffer, value.item)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // This uses exact class comparison, so a subclass of RdAddOrUpdateRequest never counts as
        // equal.
        if (other == null || other::class != this::class) return false
        
        other as RdAddOrUpdateRequest
        
        if (item != other.item) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With __r starting at 0, the hash equals item.hashCode().
        __r = __r*31 + item.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdAddOrUpdateRequest (")
        printer.indent {
            print("item = "); item.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * This renders via print into a singleLine PrettyPrinter, so toString and print share one
     * layout.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
