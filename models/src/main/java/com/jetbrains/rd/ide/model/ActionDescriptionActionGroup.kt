/*
 * Describes an action group for transfer: its id, display name, description, an optional icon, a
 * list of child descriptions and a visibility flag. Because it extends the same base as its
 * children, subItems can hold further groups, forming a tree that read and write walk recursively
 * through the polymorphic serializers. The companion's read and write must keep the same field
 * order, and equals, hashCode and print all cover the same six fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ActionDescriptionActionGroup (
    val actionId: String,
    val name: String,
    val description: String,
    val icon: IconModel?,
    val subItems: List<ActionDescriptionBaseModel>,
    val isVisible: Boolean = true
) : ActionDescriptionBaseModel()
 {
    //companion
    
    companion object : IMarshaller<ActionDescriptionActionGroup> {
        override val _type: KClass<ActionDescriptionActionGroup> = ActionDescriptionActionGroup::class
        override val id: RdId get() = RdId(6687721068730191830)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionDescriptionActionGroup  {
            val actionId = buffer.readString()
            val name = buffer.readString()
            val description = buffer.readString()
            // readNullable pairs with writeNullable in write; when an icon is present it is
            // decoded against IconModel so its concrete subtype is restored.
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, IconModel) as IconModel }
            // Each child is decoded through the base declaration, so a nested group recurses back
            // into this read.
            val subItems = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, ActionDescriptionBaseModel) as ActionDescriptionBaseModel } 
            // isVisible is always on the wire, so the constructor default of true never applies to
            // deserialized groups.
            val isVisible = buffer.readBool()
            return ActionDescriptionActionGroup(actionId, name, description, icon, subItems, isVisible)
        }
         
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionDescriptionActionGroup)  {
            buffer.writeString(value.actionId)
            buffer.writeString(value.name)
            buffer.writeString(value.description)
            // Write mirrors read step by step; a new field has to go at the same position in both.
            buffer.writeNullable(value.icon) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeList(value.subItems) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeBool(value.isVisible)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact class comparison means a subclass instance never equals this one.
        if (other == null || other::class != this::class) return false
        
        other as ActionDescriptionActionGroup
        
        if (actionId != other.actionId) return false
        if (name != other.name) return false
        if (description != other.description) return false
        // icon may be null on either side; != handles null, so two groups without icons compare
        // equal here.
        if (icon != other.icon) return false
        // List equality compares children element by element, so groups are equal only when their
        // whole subtrees are.
        if (subItems != other.subItems) return false
        if (isVisible != other.isVisible) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + actionId.hashCode()
        __r = __r*31 + name.hashCode()
        __r = __r*31 + description.hashCode()
        // A missing icon contributes 0, so a group without an icon hashes as if that slot held 0
        // before subItems and isVisible are folded in by the multiply-by-31 step.
        __r = __r*31 + if (icon != null) icon.hashCode() else 0
        __r = __r*31 + subItems.hashCode()
        __r = __r*31 + isVisible.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ActionDescriptionActionGroup (")
        printer.indent {
            print("actionId = "); actionId.print(printer); println()
            print("name = "); name.print(printer); println()
            print("description = "); description.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("subItems = "); subItems.print(printer); println()
            print("isVisible = "); isVisible.print(printer); println()
        }
        printer.print(")")
    }
     
    override fun toString(): String  {
        // singleLine renders the same print output on one line for toString.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
