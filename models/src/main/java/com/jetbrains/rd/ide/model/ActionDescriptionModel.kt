/*
 * Describes one action as an id, a name, a description, an optional icon and a default shortcut
 * text, all read-only. The companion marshaller writes these five fields to the buffer in a fixed
 * order and reads them back in that same order. equals and hashCode both cover all five fields,
 * and toString renders through print.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ActionDescriptionModel (
    val actionId: String,
    val name: String,
    val description: String,
    val icon: IconModel?,
    val defaultShortcutText: String
) : ActionDescriptionBaseModel()
 {
    
    companion object : IMarshaller<ActionDescriptionModel> {
        override val _type: KClass<ActionDescriptionModel> = ActionDescriptionModel::class
        override val id: RdId get() = RdId(-9077043241286744362)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionDescriptionModel  {
            // The read order must match the write order below field for field, because the buffer
            // carries no field names. Swapping or adding a field on one side only would shift
            // every later read.
            val actionId = buffer.readString()
            val name = buffer.readString()
            val description = buffer.readString()
            // A null icon is handled by readNullable; a present one goes through the polymorphic
            // serializers, so any IconModel subtype registered there can be read back.
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) }
            val defaultShortcutText = buffer.readString()
            return ActionDescriptionModel(actionId, name, description, icon, defaultShortcutText)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionDescriptionModel) {
            buffer.writeString(value.actionId)
            buffer.writeString(value.name)
            buffer.writeString(value.description)
            // This is the write-side counterpart of the nullable polymorphic read above, and it
            // must stay in the same position among the fields.
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeString(value.defaultShortcutText)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as ActionDescriptionModel
        
        if (actionId != other.actionId) return false
        if (name != other.name) return false
        if (description != other.description) return false
        if (icon != other.icon) return false
        if (defaultShortcutText != other.defaultShortcutText) return false
        
        return true
    }
    /**
     * Folds the five field hashes with a multiplier of 31, and a null icon contributes 0. For
     * example, if every string hashed to 1 and the icon were null, the result would go 1, 32, 993,
     * 30783, 954274. Field order therefore changes the result.
     */
    override fun hashCode(): Int  {
        var result = 0
        result = result*31 + actionId.hashCode()
        result = result*31 + name.hashCode()
        result = result*31 + description.hashCode()
        result = result*31 + if (icon != null) icon.hashCode() else 0
        result = result*31 + defaultShortcutText.hashCode()
        return result
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("ActionDescriptionModel (")
        printer.indent {
            print("actionId = "); actionId.print(printer); println()
            print("name = "); name.print(printer); println()
            print("description = "); description.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("defaultShortcutText = "); defaultShortcutText.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        // Renders through print into a single-line printer, so the indented field layout comes out
        // on one line.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
