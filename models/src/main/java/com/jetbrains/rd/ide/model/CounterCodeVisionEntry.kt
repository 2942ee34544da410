/*
 * Describes a counter code vision entry: a count and text added to the provider id, optional icon,
 * presentation, tooltip and extra actions kept by CodeVisionEntryBase. The companion marshaller
 * writes the five inherited fields first and the two own fields last. read must take them back in
 * that same order before passing them to a constructor that lists count and text first. Equality,
 * hashing and printing cover all seven fields, with a null icon handled explicitly.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class CounterCodeVisionEntry (
    val count: Int,
    val text: String,
    providerId: String,
    icon: IconModel?,
    longPresentation: String,
    tooltip: String,
    extraActions: List<CodeVisionEntryExtraActionModel>
    ) : CodeVisionEntryBase(providerId, icon, longPresentation, tooltip, extraActions)  {
    //companion
    
    companion object : IMarshaller<CounterCodeVisionEntry> {
        override val _type: KClass<CounterCodeVisionEntry> = CounterCodeVisionEntry::class
        override val id: RdId get() = RdId(3128899104901633940L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CounterCodeVisionEntry  {
            val providerId = buffer.readString()
            // The icon may be absent. When present it goes through the polymorphic serializers,
            // which restore its concrete IconModel subtype, and the cast throws on any other type.
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, IconModel.Companion) as IconModel }
            val longPresentation = buffer.readString()
            val tooltip = buffer.readString()
            // Each list element is read with the CodeVisionEntryExtraActionModel marshaller
            // directly rather than polymorphically, matching how write stores them.
            val extraActions = buffer.readList { CodeVisionEntryExtraActionModel.read(ctx, buffer) }
            // count and text come after all inherited fields, mirroring write, so moving them on
            // only one side would misalign the stream.
            val count = buffer.readInt()
            val text = buffer.readString()
            return CounterCodeVisionEntry((count), (text), providerId, icon, longPresentation, tooltip, extraActions)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CounterCodeVisionEntry)  {
            buffer.writeString(value.providerId)
            // This must stay paired with readNullable in read, since the two agree on how an
            // absent icon is encoded.
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeString(value.longPresentation)
            buffer.writeString(value.tooltip)
            buffer.writeList(value.extraActions) { v -> CodeVisionEntryExtraActionModel.write(ctx, buffer, v) }
            buffer.writeInt(value.count)
            buffer.writeString(value.text)
        }
        
        
    }
    //equals trivial
    override fun equals(other: Any?): Boolean{
        if (this === other) return true
        // Runtime classes must match exactly, so a subclass with equal fields is still not equal.
        if (other == null || other::class != this::class) return false
        
        other as CounterCodeVisionEntry
        
        if (count != other.count) return false
        if (text != other.text) return false
        if (providerId != other.providerId) return false
        if (icon != other.icon) return false
        if (longPresentation != other.longPresentation) return false
        if (tooltip != other.tooltip) return false
        if (extraActions != other.extraActions) return false
        
        return true
    }
    //hash code trivial
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + count.hashCode()
        __r = __r*31 + text.hashCode()
        __r = __r*31 + providerId.hashCode()
        // A null icon contributes 0, so a null icon and an icon hashing to 0 give the same hash,
        // though equals still tells them apart.
        __r = __r*31 + if (icon != null) icon.hashCode() else 0
        __r = __r*31 + longPresentation.hashCode()
        __r = __r*31 + tooltip.hashCode()
        __r = __r*31 + extraActions.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CounterCodeVisionEntry (")
        printer.indent {
            print("count = "); count.print(printer); println()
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
        val printer = PrettyPrinter().singleLine()
        this.print(printer)
        return printer.toString()
    }
}
