/*
 * Describes a command to create an item from a file template, and moves it through an rd buffer.
 * Write emits the name, the template and the location, then the optional relative-to target and
 * the optional array of enabled section UUIDs; read consumes them in the same order. Location and
 * relative-to go through the polymorphic serializers in the context, so their concrete subtypes
 * are settled at runtime rather than by this class. Because one field is an array, equality and
 * hashing compare its contents, not its reference.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.readGuid
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.framework.writeGuid
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.util.UUID
import kotlin.reflect.KClass

data class RdCreateFromTemplateCommand (
    val itemName: String,
    val template: RdFileTemplate,
    val location: RdTemplateLocation,
    val relativeTo: RdCommandRelativeTo?,
    val enabledSections: Array<UUID>?
) : IPrintable {
    
    companion object : IMarshaller<RdCreateFromTemplateCommand> {
        override val _type: KClass<RdCreateFromTemplateCommand> = RdCreateFromTemplateCommand::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(6037950269372994470L)
        
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCreateFromTemplateCommand  {
            val itemName = buffer.readString()
            val template = RdFileTemplate.read(ctx, buffer)
            // readPolymorphic returns a general value, so the result is cast to the declared base
            // type; a value of any other type makes the cast throw.
            val location = ctx.serializers.readPolymorphic(ctx, buffer, RdTemplateLocation) as RdTemplateLocation
            // The lambda runs only when a value is present; otherwise relativeTo becomes null.
            val relativeTo = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, RdCommandRelativeTo) as RdCommandRelativeTo }
            // Null and an empty array are separate cases here: only a present array reaches
            // readArray, which may still yield zero GUIDs.
            val enabledSections = buffer.readNullable { buffer.readArray { buffer.readGuid() } }
            return RdCreateFromTemplateCommand(itemName, template, location, relativeTo, enabledSections)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCreateFromTemplateCommand)  {
            buffer.writeString(value.itemName)
            RdFileTemplate.write(ctx, buffer, value.template)
            ctx.serializers.writePolymorphic(ctx, buffer, value.location)
            buffer.writeNullable(value.relativeTo) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.enabledSections) { buffer.writeArray(it) { buffer.writeGuid(it) } }
        }
        
        
    }
    /**
     * Two null enabledSections arrays count as equal, while null against any array, even an empty
     * one, does not.
     */
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as RdCreateFromTemplateCommand
        
        if (itemName != other.itemName) return false
        if (template != other.template) return false
        if (location != other.location) return false
        if (relativeTo != other.relativeTo) return false
        // arrays are compared by content
        if (!(enabledSections contentEquals other.enabledSections)) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var result = 0
        result = result * 31 + itemName.hashCode()
        result = result * 31 + template.hashCode()
        result = result * 31 + location.hashCode()
        result = result * 31 + if (relativeTo != null) relativeTo.hashCode() else 0
        // contentDeepHashCode keeps hashing in line with contentEquals, so two arrays holding the
        // same UUIDs in the same order give the same hash; a null array adds 0.
        result = result * 31 + if (enabledSections != null) enabledSections.contentDeepHashCode() else 0
        return result
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("RdCreateFromTemplateCommand (")
        printer.indent {
            print("itemName = "); itemName.print(printer); println()
            print("template = "); template.print(printer); println()
            print("location = "); location.print(printer); println()
            print("relativeTo = "); relativeTo.print(printer); println()
            print("enabledSections = "); enabledSections.print(printer); println()
        }
        printer.print(")")
    }
}
