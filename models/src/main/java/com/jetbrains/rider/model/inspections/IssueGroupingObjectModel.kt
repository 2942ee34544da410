/*
 * An immutable value that describes one issue group with an id, display text and an optional icon.
 * Its companion marshaller writes two strings, then a presence flag followed by a polymorphic
 * icon, and it reads them back in exactly that order. Equality, hashing and pretty printing all
 * cover the same three fields.
 */
package com.jetbrains.rider.model.inspections

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class IssueGroupingObjectModel (
    val groupId: String,
    val text: String,
    val icon: IconModel?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<IssueGroupingObjectModel> {
        override val _type: KClass<IssueGroupingObjectModel> = IssueGroupingObjectModel::class
        /**
         * A fixed identifier for this type within the protocol's serializer registry.
         */
        override val id: RdId get() = RdId(4618619971850937281L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IssueGroupingObjectModel {
            // The read order must mirror write: groupId, then text, then icon. Changing one side
            // without the other would corrupt the stream.
            val groupId = buffer.readString()
            val text = buffer.readString()
            // The Boolean comes from writeNullable in write. True means an icon follows and is
            // read polymorphically. False yields null without reading anything further.
            val icon = let { if (buffer.readBoolean()) (ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel)) else (null) }
            return IssueGroupingObjectModel(groupId, text, icon)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IssueGroupingObjectModel) {
            buffer.writeString(value.groupId)
            buffer.writeString(value.text)
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The exact class must match, so an object of any other runtime type is never equal, even
        // with matching fields.
        if (other == null || other::class != this::class) return false
        
        other as IssueGroupingObjectModel
        
        if (groupId != other.groupId) return false
        if (text != other.text) return false
        if (icon != other.icon) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // For example, groupId "a" (hash 97), text "b" (hash 98) and a null icon give
        // ((0*31+97)*31+98)*31+0, which is 96255.
        var result = 0
        result = result*31 + groupId.hashCode()
        result = result*31 + text.hashCode()
        result = result*31 + (icon?.hashCode() ?: 0)
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("IssueGroupingObjectModel (")
        printer.indent {
            print("groupId = "); groupId.print(printer); println()
            print("text = "); text.print(printer); println()
            print("icon = "); icon.print(printer); println()
        }
        printer.print(")")
    }
}
