/*
 * Carries a group identifier and that group's list of child action registrations across the rd
 * protocol, with value equality and a readable dump. The companion marshaller writes the id string
 * and then the list, with each child tagged by its runtime type through the polymorphic
 * serializers. Read takes the values back in that same order, so both sides must keep the order.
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

data class GroupIdAndChildrenModel (
    val id: String,
    val children: List<ActionRegistrationModel>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<GroupIdAndChildrenModel> {
        override val _type: KClass<GroupIdAndChildrenModel> = GroupIdAndChildrenModel::class
        
        override val id: RdId get() = RdId(-467709768150802854)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GroupIdAndChildrenModel {
            val id = buffer.readString()
            // Each element is read polymorphically, so a child may be any registered subtype of
            // ActionRegistrationModel, not just the base type.
            val children = buffer.readList { ctx.serializers.readPolymorphic<ActionRegistrationModel>(ctx, buffer, ActionRegistrationModel) }
            return GroupIdAndChildrenModel(id, children)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GroupIdAndChildrenModel) {
            buffer.writeString(value.id)
            buffer.writeList(value.children) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes means an instance never equals an object of a subclass, even
        // when all fields match.
        if (other?.javaClass != javaClass) return false
        
        other as GroupIdAndChildrenModel
        
        if (id != other.id) return false
        if (children != other.children) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Folding with 31 gives 31 * id.hashCode() + children.hashCode(), so equal ids and equal
        // lists always hash alike, which agrees with equals.
        __r = __r * 31 + id.hashCode()
        __r = __r * 31 + children.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("GroupIdAndChildrenModel (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("children = "); children.print(printer); println()
        }
        printer.print(")")
    }
}
