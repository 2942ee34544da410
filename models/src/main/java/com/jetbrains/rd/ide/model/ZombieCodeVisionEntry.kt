/*
 * Defines a code-vision entry that adds an optional count and a text to the five base values, with
 * a companion marshaller for the rd buffer. The companion's write emits the base values first, in
 * the same order and encoding as ZeroWidthCodeVisionEntry, and only then count and text. Its read
 * consumes that same sequence, so the wire order differs from the constructor order, where count
 * and text come first. Equality, hashing and printing cover all seven values.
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

class ZombieCodeVisionEntry(
  val count: Int?,
  val text: String,
  providerId: String,
  icon: IconModel?,
  longPresentation: String,
  tooltip: String,
  extraActions: List<CodeVisionEntryExtraActionModel>
) : CodeVisionEntryBase(providerId,icon,longPresentation,tooltip,extraActions) {
  companion object : IMarshaller<ZombieCodeVisionEntry> {
    override val _type: KClass<ZombieCodeVisionEntry> = ZombieCodeVisionEntry::class
    /**
     * The id is rebuilt on every access from one fixed constant, and it differs from
     * ZeroWidthCodeVisionEntry's id.
     */
    override val id: RdId get() = RdId(-2422610858419061788)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ZombieCodeVisionEntry  {
      val providerId = buffer.readString()
      val icon = if (buffer.readBoolean()) ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) else  null
      val longPresentation = buffer.readString()
      val tooltip = buffer.readString()
      val extraActions = buffer.readList { CodeVisionEntryExtraActionModel.read(ctx, buffer) }
      // This mirrors writeNullable: a flag, then an Int only when the flag is true. A null count
      // therefore takes just the flag on the wire.
      val count = if (buffer.readBoolean()) buffer.readInt() else  null
      val text = buffer.readString()
      // The values were read in wire order and are passed here in constructor order, with count
      // and text first.
      return ZombieCodeVisionEntry(count, text, providerId, icon, longPresentation, tooltip, extraActions)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ZombieCodeVisionEntry)  {
      buffer.writeString(value.providerId)
      buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
      buffer.writeString(value.longPresentation)
      buffer.writeString(value.tooltip)
      buffer.writeList(value.extraActions) { v -> CodeVisionEntryExtraActionModel.write(ctx, buffer, v) }
      // Count and text are written after the shared base fields, matching the order read expects.
      buffer.writeNullable(value.count) { buffer.writeInt(it) }
      buffer.writeString(value.text)
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // Only the exact same class can be equal, so a ZeroWidthCodeVisionEntry with identical base
    // values never matches.
    if (other == null || other::class != this::class) return false
    
    other as ZombieCodeVisionEntry
    
    if (count != other.count) return false
    if (text != other.text) return false
    if (providerId != other.providerId) return false
    if (icon != other.icon) return false
    if (longPresentation != other.longPresentation) return false
    if (tooltip != other.tooltip) return false
    if (extraActions != other.extraActions) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var __r = 0
    // A null count adds 0, the same as a count of 0. For example, null and 0 hash alike, but
    // equals still tells them apart.
    __r = __r*31 + if (count != null) count.hashCode() else 0
    __r = __r*31 + text.hashCode()
    __r = __r*31 + providerId.hashCode()
    __r = __r*31 + if (icon != null) icon.hashCode() else 0
    __r = __r*31 + longPresentation.hashCode()
    __r = __r*31 + tooltip.hashCode()
    __r = __r*31 + extraActions.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    // Fields print in constructor order, not wire order.
    printer.println("ZombieCodeVisionEntry (")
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
  
  /**
   * The single-line printer collapses the multi-line layout from print into one line.
   */
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
