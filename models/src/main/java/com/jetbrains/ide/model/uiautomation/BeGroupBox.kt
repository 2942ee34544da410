/*
 * Describes a titled container control: BeGroupBox extends BeControlContainer with a fixed title
 * string and one child content control. The companion marshaller writes the id, then content
 * tagged with its runtime type, then the eight inherited reactive properties, and finally the
 * title; read takes them back in that order. The title is a plain val rather than a reactive
 * property, so it cannot change after construction and has no change notification. deepClone
 * copies the title as is and deep-clones content and every property.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BeGroupBox private constructor(
  val title: String,
  content: BeControl,
  _enabled: RdProperty<Boolean>,
  _controlId: RdProperty<String>,
  _uniqueId: RdOptionalProperty<Int>,
  _dataId: RdOptionalProperty<Int>,
  _focusable: RdOptionalProperty<Boolean>,
  _tooltip: RdProperty<String?>,
  _focus: RdSignal<Unit>,
  _visible: RdOptionalProperty<ControlVisibility>
) : BeControlContainer(
  content,
  _enabled,
  _controlId,
  _uniqueId,
  _dataId,
  _focusable,
  _tooltip,
  _focus,
  _visible
) {
  companion object : IMarshaller<BeGroupBox> {
    override val _type: KClass<BeGroupBox> = BeGroupBox::class

    /**
     * Constant type identifier for this marshaller; each call builds an RdId from the same number.
     */
    override val id: RdId get() = RdId(17406152370333858)

    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeGroupBox  {
      val id = RdId.read(buffer)
      // readPolymorphic gets the concrete control type from the stream, so content may be any
      // BeControl subclass with a registered marshaller. The cast only narrows the result to the
      // declared type.
      val content = ctx.serializers.readPolymorphic(ctx, buffer, BeControl) as BeControl
      val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val controlId = RdProperty.read(ctx, buffer, stringSerializer)
      val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
      val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
      val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val tooltip = RdProperty.read(ctx, buffer, nullableStringSerializer)
      val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
      val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
      // The title is last on the wire even though it is the first constructor argument; moving
      // this read breaks the match with write.
      val title = buffer.readString()
      // withId attaches the id read at the start, and the cast narrows the result back to
      // BeGroupBox.
      return BeGroupBox(title, content, enabled, controlId, uniqueId, dataId, focusable, tooltip, focus, visible).withId(id) as BeGroupBox
    }

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeGroupBox)  {
      value.rdid.write(buffer)
      // writePolymorphic records content's runtime type ahead of its data, which is what lets
      // readPolymorphic choose the matching marshaller.
      ctx.serializers.writePolymorphic(ctx, buffer, value.content)
      RdProperty.write(ctx, buffer, value._enabled)
      RdProperty.write(ctx, buffer, value._controlId)
      RdOptionalProperty.write(ctx, buffer, value._uniqueId)
      RdOptionalProperty.write(ctx, buffer, value._dataId)
      RdOptionalProperty.write(ctx, buffer, value._focusable)
      RdProperty.write(ctx, buffer, value._tooltip)
      RdSignal.write(ctx, buffer, value._focus)
      RdOptionalProperty.write(ctx, buffer, value._visible)
      // Written as a raw string outside the reactive properties, so it has to stay the final write
      // to match read.
      buffer.writeString(value.title)
    }

    private val stringSerializer = FrameworkMarshallers.String
    private val nullableStringSerializer = stringSerializer.nullable()
  }

  /**
   * Takes only title and content. enabled defaults to true, controlId to an empty string and
   * tooltip to null, while the optional properties start empty.
   */
  @Suppress("UNCHECKED_CAST")
  constructor(title: String, content: BeControl) : this(
    title,
    content,
    RdProperty(true, FrameworkMarshallers.Bool),
    RdProperty("", stringSerializer),
    RdOptionalProperty(FrameworkMarshallers.Int),
    RdOptionalProperty(FrameworkMarshallers.Int),
    RdOptionalProperty(FrameworkMarshallers.Bool),
    RdProperty(null, nullableStringSerializer),
    RdSignal(FrameworkMarshallers.Void),
    RdOptionalProperty(ControlVisibility.marshaller)
  )

  override fun print(printer: PrettyPrinter)  {
    printer.println("BeGroupBox (")
    printer.indent {
      printFields(this@BeGroupBox, printer, this)
    }
    printer.print(")")
  }

  /**
   * title is an immutable String and is reused as is; content goes through deepClonePolymorphic so
   * the copy keeps its concrete subclass. No withId call is made, so the clone does not carry this
   * box's id.
   */
  override fun deepClone(): BeGroupBox  {
    return BeGroupBox(
      title,
      content.deepClonePolymorphic(),
      _enabled.deepClonePolymorphic(),
      _controlId.deepClonePolymorphic(),
      _uniqueId.deepClonePolymorphic(),
      _dataId.deepClonePolymorphic(),
      _focusable.deepClonePolymorphic(),
      _tooltip.deepClonePolymorphic(),
      _focus.deepClonePolymorphic(),
      _visible.deepClonePolymorphic()
    )
  }
  /**
   * Labels go to p and values to printer. The order is title, content, then the inherited
   * properties, which matches constructor order rather than wire order.
   */
  private fun printFields(value: BeGroupBox, printer: PrettyPrinter, p: PrettyPrinter)  {
    p.print("title = ")
    value.title.print(printer)
    p.println()
    p.print("content = ")
    value.content.print(printer)
    p.println()
    p.print("enabled = ")
    value._enabled.print(printer)
    p.println()
    p.print("controlId = ")
    value._controlId.print(printer)
    p.println()
    p.print("uniqueId = ")
    value._uniqueId.print(printer)
    p.println()
    p.print("dataId = ")
    value._dataId.print(printer)
    p.println()
    p.print("focusable = ")
    value._focusable.print(printer)
    p.println()
    p.print("tooltip = ")
    value._tooltip.print(printer)
    p.println()
    p.print("focus = ")
    value._focus.print(printer)
    p.println()
    p.print("visible = ")
    value._visible.print(printer)
    p.println()
  }
}
