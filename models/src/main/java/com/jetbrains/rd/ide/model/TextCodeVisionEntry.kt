/*
 * Holds the text part of a text-plus-icon code vision entry and moves it across the rd protocol
 * through its companion marshaller. The values inherited from CodeVisionEntryBase are written
 * first and text is written last. read mirrors that order, then calls the constructor, whose
 * parameter order differs from the wire order. equals, hashCode and print cover text together with
 * the five inherited values.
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
import java.util.ArrayList
import kotlin.reflect.KClass

/**
 * Text part for text + icon code vision entry
 */
class TextCodeVisionEntry (
    val text: String,
    providerId: String,
    icon: IconModel?,
    longPresentation: String,
    tooltip: String,
    extraActions: List<CodeVisionEntryExtraActionModel>
) : CodeVisionEntryBase(providerId, icon, longPresentation, tooltip, extraActions) {
    
    companion object : IMarshaller<TextCodeVisionEntry> {
        override val _type: KClass<TextCodeVisionEntry> = TextCodeVisionEntry::class
        override val id: RdId get() = RdId(7328418833711195453L)
    
        /**
         * The wire order is providerId, icon, longPresentation, tooltip, extraActions, then text,
         * and read depends on this exact sequence.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TextCodeVisionEntry)  {
            buffer.writeString(value.providerId)
            // The icon is written polymorphically, so any IconModel subtype, such as a
            // TextBadgeIconModel, can be rebuilt on the reading side.
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeString(value.longPresentation)
            buffer.writeString(value.tooltip)
            // The list is written as its element count followed by each element, so an empty list
            // takes only the count 0.
            buffer.writeInt(value.extraActions.size); for (it in value.extraActions) { CodeVisionEntryExtraActionModel.write(ctx, buffer, it) }
            buffer.writeString(value.text)
        }
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TextCodeVisionEntry  {
            val providerId = buffer.readString()
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, IconModel) as IconModel }
            val longPresentation = buffer.readString()
            val tooltip = buffer.readString()
            // Reads the count back and throws for a negative value before allocating. For a count
            // of 3, the loop over 1..3 reads three entries; for 0, the range is empty and an empty
            // list results.
            val extraActions = buffer.run { val length = readInt(); if (length < 0) throw NullPointerException("Length of array is negative: ${length}"); val __list = ArrayList<CodeVisionEntryExtraActionModel>(length); for (i in 1..length) { __list.add(CodeVisionEntryExtraActionModel.read(ctx, buffer)) }; __list }
            val text = buffer.readString()
            // Arguments follow constructor order, with text first even though it was read last.
            return TextCodeVisionEntry(text, providerId, icon, longPresentation, tooltip, extraActions)
        }
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires the same runtime class, so another CodeVisionEntryBase subclass with equal
        // values is never equal to this one.
        if (other == null || other::class != this::class) return false
        
        other as TextCodeVisionEntry
        
        if (text != other.text) return false
        if (providerId != other.providerId) return false
        if (icon != other.icon) return false
        if (longPresentation != other.longPresentation) return false
        if (tooltip != other.tooltip) return false
        // List equality compares elements in order, so the same actions in a different order make
        // two entries unequal.
        if (extraActions != other.extraActions) return false
        
        return true
    }
    override fun hashCode(): Int  {
        // Combines text and the inherited values with the 31-multiplier fold, in the order that
        // equals compares them; a null icon adds 0.
        var __r = 0
        __r = __r*31 + text.hashCode()
        __r = __r*31 + providerId.hashCode()
        __r = __r*31 + (icon?.hashCode() ?: 0)
        __r = __r*31 + longPresentation.hashCode()
        __r = __r*31 + tooltip.hashCode()
        __r = __r*31 + extraActions.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("TextCodeVisionEntry (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("providerId = "); providerId.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("longPresentation = "); longPresentation.print(printer); println()
            print("tooltip = "); tooltip.print(printer); println()
            print("extraActions = "); extraActions.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        // Produces the same output as print, collapsed onto a single line.
        return PrettyPrinter().singleLine().also { print(it) }.toString()
    }
    
}
