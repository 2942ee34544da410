/*
 * Wraps one command descriptor as a patch item that also implements RdTransparentItem.
 * Serialization is just the descriptor written and read polymorphically, so the item adds no bytes
 * of its own. equals, hashCode and print all defer to the descriptor.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdCommandItem 
(
    val descriptor : RdPatchCommandDescriptorBase
    ) : RdPatchItem(), RdTransparentItem {
    //companion
    
    companion object : IMarshaller<RdCommandItem> {
        override val _type: KClass<RdCommandItem> = RdCommandItem::class
        override val id: RdId get() = RdId(-3835056579202351591L)
        
        @Suppress("UNCHECKED_CAST", "USELESS_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCommandItem  {
            // The concrete descriptor class is chosen from the type id in the stream, read against
            // the RdPatchCommandDescriptorBase declaration; the cast only narrows the result.
            val descriptor = ctx.serializers.readPolymorphic(ctx, buffer, RdPatchCommandDescriptorBase
                 ) as RdPatchCommandDescriptorBase
            return RdCommandItem(descriptor)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCommandItem)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.descriptor)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as RdCommandItem
        // Two items are equal only when their descriptors are equal by the descriptor's own
        // equals.
        if (descriptor != other.descriptor) return false
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // One field gives 0*31 + h = h, so the item's hash is simply the descriptor's hash.
        __r = __r*31 + descriptor.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdCommandItem (")
        printer.indent {
            print("descriptor = "); descriptor.print(printer); println()
        }
        printer.print(")")
    }
}
