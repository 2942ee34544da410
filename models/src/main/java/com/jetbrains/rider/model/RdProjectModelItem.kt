/*
 * Holds one project model item: an id, an optional parent id and a descriptor. The companion
 * marshaller moves it through an rd buffer. read and write handle the fields in the same order:
 * int id, nullable int parent, then the polymorphic descriptor. Both sides must keep that order.
 * The descriptor goes through ctx.serializers, which picks the concrete subtype by its registered
 * id. Equality, hashing and printing cover the same three fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdProjectModelItem (
    val id: Int,
    val parentId: Int?,
    val descriptor: RdProjectModelItemDescriptor
) : IPrintable {
    
    companion object : IMarshaller<RdProjectModelItem> {
        override val _type: KClass<RdProjectModelItem> = RdProjectModelItem::class
        override val id: RdId get() = RdId(4237729277200833160)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectModelItem {
            val id = buffer.readInt()
            // The lambda runs only when a value is present, so a null parentId comes back as null
            // without reading an int.
            val parentId = buffer.readNullable { buffer.readInt() }
            // Passing the descriptor companion lets the serializers use its readUnknownInstance
            // for subtype ids they do not recognise. The cast narrows the loosely typed result.
            val descriptor = ctx.serializers.readPolymorphic(ctx, buffer, RdProjectModelItemDescriptor) as RdProjectModelItemDescriptor
            return RdProjectModelItem(id, parentId, descriptor)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectModelItem)  {
            buffer.writeInt(value.id)
            buffer.writeNullable(value.parentId) { buffer.writeInt(it) }
            ctx.serializers.writePolymorphic(ctx, buffer, value.descriptor)
        }
        
        
    }
    override fun equals(other: Any?): Boolean{
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdProjectModelItem
        
        if (id != other.id) return false
        if (parentId != other.parentId) return false
        if (descriptor != other.descriptor) return false
        
        return true
    }
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + id.hashCode()
        // A null parentId adds 0, so an item with no parent and an item with parent 0 hash alike,
        // though equals still tells them apart.
        __r = __r*31 + if (parentId != null) parentId.hashCode() else 0
        __r = __r*31 + descriptor.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("RdProjectModelItem (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("parentId = "); parentId.print(printer); println()
            print("descriptor = "); descriptor.print(printer); println()
        }
        printer.print(")")
    }
}
