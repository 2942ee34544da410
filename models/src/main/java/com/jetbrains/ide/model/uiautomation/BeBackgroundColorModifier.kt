/*
 * Describes a style modifier that sets a background color, optionally with a color key and an
 * overriding color, and defines how it is serialized over rd. The companion writes the id and the
 * required color, then each optional field behind a presence flag. Read consumes the same fields
 * in the same order, so each private read and write helper pair must stay symmetric. print and
 * deepClone work directly on the three immutable fields.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.AbstractColor
import com.jetbrains.rd.ide.model.ColorKeyModel
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * All three fields are read-only, so an instance does not change after construction. color is
 * required, while the other two may be null.
 */
class BeBackgroundColorModifier (
  val color: AbstractColor,
  val backgroundColorKey: ColorKeyModel?,
  val overriddenBackgroundColor: AbstractColor?
) : BeStyleModifier (
) {

  companion object : IMarshaller<BeBackgroundColorModifier> {
    override val _type: KClass<BeBackgroundColorModifier> = BeBackgroundColorModifier::class
    /**
     * Fixed type id that identifies this modifier during polymorphic serialization.
     */
    override val id: RdId get() = RdId(2932323831156306998)

    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeBackgroundColorModifier  {
      val _id = RdId.read(buffer)
      // color is stored without a presence flag, so write always emits a value for it. The cast
      // throws if some other type is read.
      val color = ctx.serializers.readPolymorphic(ctx, buffer, AbstractColor) as AbstractColor
      // Each nullable field reads a flag first and calls its helper only when the value is
      // present. For example, with no key and an overridden color, the stream holds the id, the
      // color, an absent flag, a present flag and then the second color.
      val backgroundColorKey = buffer.readNullable { readColorKey(ctx, buffer) }
      val overriddenBackgroundColor = buffer.readNullable { readOverriddenColor(ctx, buffer) }
      val res = BeBackgroundColorModifier(
        color,
        backgroundColorKey,
        overriddenBackgroundColor
      )
      // Restores the id read at the start, so the rebuilt object carries the same RdId as the one
      // that was written.
      res.withId(_id)
      return res
    }


    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeBackgroundColorModifier)  {
      value.rdid.write(buffer)
      ctx.serializers.writePolymorphic(ctx, buffer, value.color)
      // Both optional fields are written as a presence flag plus, only when non-null, a
      // polymorphic value, mirroring readNullable in read.
      buffer.writeNullable(value.backgroundColorKey) { writeColorKey(ctx, buffer, it)}
      buffer.writeNullable(value.overriddenBackgroundColor) { writeOverriddenColor(ctx, buffer, it)}
    }

    private fun writeColorKey(ctx: SerializationCtx, buffer: AbstractBuffer, value: ColorKeyModel) {
      ctx.serializers.writePolymorphic(ctx, buffer, value)
    }


    /**
     * Labels go through indent and values through printer, one line per field, in the same order
     * as the wire format.
     */
    private fun printColorModifierFields(modifier: BeBackgroundColorModifier, printer: PrettyPrinter, indent: PrettyPrinter) {
      indent.print("color = ")
      modifier.color.print(printer)
      indent.println()
      indent.print("backgroundColorKey = ")
      modifier.backgroundColorKey.print(printer)
      indent.println()
      indent.print("overriddenBackgroundColor = ")
      modifier.overriddenBackgroundColor.print(printer)
      indent.println()
    }

    private fun readColorKey(ctx: SerializationCtx, buffer: AbstractBuffer): ColorKeyModel {
      return ctx.serializers.readPolymorphic(ctx, buffer, ColorKeyModel) as ColorKeyModel
    }

    private fun writeOverriddenColor(ctx: SerializationCtx, buffer: AbstractBuffer, value: AbstractColor) {
      ctx.serializers.writePolymorphic(ctx, buffer, value)
    }

    private fun readOverriddenColor(ctx: SerializationCtx, buffer: AbstractBuffer): AbstractColor {
      return ctx.serializers.readPolymorphic(ctx, buffer, AbstractColor) as AbstractColor
    }
  }
  override fun print(printer: PrettyPrinter) {
    printer.println("BeBackgroundColorModifier (")
    printer.indent {
      printColorModifierFields(this@BeBackgroundColorModifier, printer, this)
    }
    printer.print(")")
  }
  /**
   * Builds a new modifier that holds the same three field references. Since the fields are vals,
   * neither copy can reassign the other's fields.
   */
  override fun deepClone(): BeBackgroundColorModifier {
    return BeBackgroundColorModifier(
      color,
      backgroundColorKey,
      overriddenBackgroundColor
    )
  }
}
