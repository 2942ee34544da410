/*
 * A command value holding a list of copy items, an integer parent id and an optional relative
 * position. Its companion marshaller writes and reads these three fields in one fixed order: the
 * item list, the parent id, then the nullable, polymorphic relative position. Equality and hashing
 * both cover all three fields, and print renders them as an indented block.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdCopyItemsCommand (
    val items: List<RdCopyItemData>,
    val parentId: Int,
    val relativeTo: RdCommandRelativeTo?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdCopyItemsCommand> {
        override val _type: KClass<RdCopyItemsCommand> = RdCopyItemsCommand::class
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCopyItemsCommand  {
            // readList decodes the element count and then each item with RdCopyItemData.read, so
            // this must stay the mirror of writeList in write.
            val items = buffer.readList { RdCopyItemData.read(ctx, buffer) }
            val parentId = buffer.readInt()
            // readNullable first consumes the null marker written by writeNullable; only when a
            // value is present does readPolymorphic pick the concrete RdCommandRelativeTo subtype
            // recorded in the stream.
            val relativeTo = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, RdCommandRelativeTo) as RdCommandRelativeTo }
            return RdCopyItemsCommand(items, parentId, relativeTo)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCopyItemsCommand)  {
            buffer.writeList(value.items) { RdCopyItemData.write(ctx, buffer, it) }
            buffer.writeInt(value.parentId)
            buffer.writeNullable(value.relativeTo) {ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }
        
        
        /**
         * Fixed type id under which the serializer registry matches this marshaller; both ends
         * must agree on it.
         */
        override val id: RdId get() = RdId(6397424648890122053)
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as RdCopyItemsCommand
        
        if (items != other.items) return false
        if (parentId != other.parentId) return false
        if (relativeTo != other.relativeTo) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        result = result*31 + items.hashCode()
        result = result*31 + parentId.hashCode()
        // A null relativeTo adds 0, so items hash h and parentId 5 give (h*31 + 5)*31.
        result = result*31 + if (relativeTo != null) relativeTo.hashCode() else 0
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdCopyItemsCommand (")
        printer.indent {
            print("items = "); items.print(printer); println()
            print("parentId = "); parentId.print(printer); println()
            print("relativeTo = "); relativeTo.print(printer); println()
        }
        printer.print(")")
    }
}
