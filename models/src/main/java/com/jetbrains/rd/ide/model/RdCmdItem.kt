/*
 * Wraps one command descriptor as a patch item. Read and write both delegate to polymorphic
 * serialization of that descriptor, so the item adds no bytes of its own. Equality, hashing and
 * printing all follow the descriptor as well.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdCmdItem 
(
    val descriptor : RdPatchCmdDescriptorBase
    ) : RdPatchItem(), RdTransparentItem {
    //companion
    
    companion object : IMarshaller<RdCmdItem> {
        override val _type: KClass<RdCmdItem> = RdCmdItem::class
        override val id: RdId get() = RdId(575103825499656L)
        
        @Suppress("UNCHECKED_CAST", "USELESS_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCmdItem  {
            // Polymorphic read picks the concrete descriptor class from the type id in the stream,
            // reading against the RdPatchCmdDescriptorBase declaration; the cast only narrows the
            // returned type.
            val descriptor = ctx.serializers.readPolymorphic(ctx, buffer, RdPatchCmdDescriptorBase
                 ) as RdPatchCmdDescriptorBase
            return RdCmdItem(descriptor)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCmdItem)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.descriptor)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as RdCmdItem
        if (descriptor != other.descriptor) return false
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // With one field the hash equals the descriptor's hash: starting at 0, 0*31 + h gives h,
        // e.g. 7 for a descriptor that hashes to 7.
        __r = __r*31 + descriptor.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdCmdItem (")
        printer.indent {
            print("descriptor = "); descriptor.print(printer); println()
        }
        printer.print(")")
    }
}
