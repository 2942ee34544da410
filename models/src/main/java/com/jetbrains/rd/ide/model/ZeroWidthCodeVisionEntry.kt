/*
 * Defines a code-vision entry that adds no values of its own to the five it hands to
 * CodeVisionEntryBase, and gives it a companion marshaller for the rd buffer. The companion's
 * write emits providerId, the icon behind a presence flag, longPresentation, tooltip and the
 * extra-action list. Its read consumes them in that same order, so the two methods must change
 * together. Equality and hashing cover all five values, and toString renders them through the
 * pretty printer on one line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ZeroWidthCodeVisionEntry(
  providerId: String,
  icon: IconModel?,
  longPresentation: String,
  tooltip: String,
  extraActions: List<CodeVisionEntryExtraActionModel>
) : CodeVisionEntryBase(providerId,icon,longPresentation,tooltip,extraActions) {
  companion object : IMarshaller<ZeroWidthCodeVisionEntry> {
    override val _type: KClass<ZeroWidthCodeVisionEntry> = ZeroWidthCodeVisionEntry::class
    /**
     * The getter builds a new RdId on each access, but always from the same constant, so the
     * type's id never varies.
     */
    override val id: RdId get() = RdId(7364739275509567634)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ZeroWidthCodeVisionEntry  {
      val providerId = buffer.readString()
      // The boolean comes from writeNullable in write: true means a polymorphically encoded
      // IconModel follows, and false yields null with nothing more read.
      val icon = if (buffer.readBoolean()) ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) else  null
      val longPresentation = buffer.readString()
      val tooltip = buffer.readString()
      // Each element is decoded by CodeVisionEntryExtraActionModel.read, mirroring the writeList
      // call in write.
      val extraActions = buffer.readList { CodeVisionEntryExtraActionModel.read(ctx, buffer) }
      return ZeroWidthCodeVisionEntry(providerId, icon, longPresentation, tooltip, extraActions)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ZeroWidthCodeVisionEntry)  {
      buffer.writeString(value.providerId)
      // writePolymorphic is used because icon is typed as IconModel, so the concrete subtype has
      // to be recoverable by readPolymorphic on the other side.
      buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
      buffer.writeString(value.longPresentation)
      buffer.writeString(value.tooltip)
      buffer.writeList(value.extraActions) { v -> CodeVisionEntryExtraActionModel.write(ctx, buffer, v) }
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // An exact class match is required, so a ZombieCodeVisionEntry holding the same five base
    // values is still not equal to this entry.
    if (other == null || other::class != this::class) return false
    
    other as ZeroWidthCodeVisionEntry
    
    if (providerId != other.providerId) return false
    if (icon != other.icon) return false
    if (longPresentation != other.longPresentation) return false
    if (tooltip != other.tooltip) return false
    if (extraActions != other.extraActions) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    // Fields are folded in the same order as equals with multiplier 31, and a null icon adds 0, so
    // entries that are equal always hash alike.
    var __r = 0
    __r = __r*31 + providerId.hashCode()
    __r = __r*31 + if (icon != null) icon.hashCode() else 0
    __r = __r*31 + longPresentation.hashCode()
    __r = __r*31 + tooltip.hashCode()
    __r = __r*31 + extraActions.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("ZeroWidthCodeVisionEntry (")
    printer.indent {
      print("providerId = "); providerId.print(printer); println()
      print("icon = "); icon.print(printer); println()
      print("longPresentation = "); longPresentation.print(printer); println()
      print("tooltip = "); tooltip.print(printer); println()
      print("extraActions = "); extraActions.print(printer); println()
    }
    printer.print(")")
  }
  
  /**
   * The single-line printer flattens the indented block that print produces.
   */
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
