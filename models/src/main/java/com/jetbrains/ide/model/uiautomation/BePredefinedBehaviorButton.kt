/*
 * Models a button that carries a BeCommonBehavior value on top of the BeButton fields, and
 * supplies its binary marshaller, pretty printing and deep cloning. The public constructor creates
 * fresh reactive members with default values, while the private constructor accepts members that
 * already exist, which is what read and deepClone need. The companion read and write handle fields
 * in one fixed order: entity id, action, content, style, the reactive members, then
 * predefinedBehavior last. Any change to that order must be made in both methods at once.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Takes reactive members that are already built, so a deserialized or cloned button reuses them
 * instead of creating defaults; predefinedBehavior is the only field this class adds to BeButton.
 */
class BePredefinedBehaviorButton private constructor (
  val predefinedBehavior : BeCommonBehavior,
  action : BeButtonAction,
  content : BeAbstractText,
  style : BeButtonStyle = BeButtonStyle.DEFAULT,
  _isMouseOver : RdProperty<Boolean>,
  _enabled : RdProperty<Boolean>,
  _controlId : RdProperty<String>,
  _uniqueId : RdOptionalProperty<Int>,
  _dataId : RdOptionalProperty<Int>,
  _focusable : RdOptionalProperty<Boolean>,
  _tooltip : RdProperty<String?>,
  _focus : RdSignal<Unit>,
  _visible : RdOptionalProperty<ControlVisibility>
) : BeButton(action, content, style, _isMouseOver, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible) {

  /**
   * Builds each reactive member with its starting value: mouse-over false, enabled true, an empty
   * control id, a null tooltip, and unset optional properties for uniqueId, dataId, focusable and
   * visible.
   */
  constructor(predefinedBehavior: BeCommonBehavior, action: BeButtonAction, content: BeAbstractText, style: BeButtonStyle = BeButtonStyle.DEFAULT)
    : this(predefinedBehavior, action, content, style, RdProperty(false, FrameworkMarshallers.Bool), RdProperty(true, FrameworkMarshallers.Bool), RdProperty("", __StringSerializer), RdOptionalProperty(FrameworkMarshallers.Int), RdOptionalProperty(FrameworkMarshallers.Int), RdOptionalProperty(FrameworkMarshallers.Bool), RdProperty<String?>(null, __StringNullableSerializer), RdSignal<Unit>(FrameworkMarshallers.Void), RdOptionalProperty(ControlVisibility.marshaller))

  //companion

  companion object : IMarshaller<BePredefinedBehaviorButton> {
    override val _type: KClass<BePredefinedBehaviorButton> = BePredefinedBehaviorButton::class
    // Fixed type id for this marshaller; writer and reader must use the same value, or polymorphic
    // reads cannot match the bytes to this class.
    override val id: RdId get() = RdId(448213212371827104)

    // Kept as fields so read and write use the same String marshallers, including the nullable one
    // that the tooltip property needs.
    private val __StringSerializer = FrameworkMarshallers.String
    private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()

    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePredefinedBehaviorButton {
      // The entity id comes first on the wire and is attached only at the end through withId,
      // after the object is built.
      val _id = RdId.read(buffer)
      // Action and content are abstract types, so each is read polymorphically and then cast to
      // the declared base type.
      val action = ctx.serializers.readPolymorphic(ctx, buffer, BeButtonAction) as BeButtonAction
      val content = ctx.serializers.readPolymorphic(ctx, buffer, BeAbstractText) as BeAbstractText
      val style = buffer.readEnum<BeButtonStyle>()
      val _isMouseOver = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val _controlId = RdProperty.read(ctx, buffer, __StringSerializer)
      val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
      val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
      val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val _tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
      val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
      val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
      // predefinedBehavior is read last because write emits it last; reading it at any other point
      // would shift every later field.
      val predefinedBehavior = buffer.readEnum<BeCommonBehavior>()
      // withId gives the new button the id read from the buffer, so it matches the instance on the
      // writing side.
      return BePredefinedBehaviorButton(predefinedBehavior, action, content, style, _isMouseOver, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible).withId(_id)
    }

    // Must emit fields in exactly the order that read consumes them.
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePredefinedBehaviorButton)  {
      value.rdid.write(buffer)
      ctx.serializers.writePolymorphic(ctx, buffer, value.action)
      ctx.serializers.writePolymorphic(ctx, buffer, value.content)
      buffer.writeEnum(value.style)
      RdProperty.write(ctx, buffer, value._isMouseOver)
      RdProperty.write(ctx, buffer, value._enabled)
      RdProperty.write(ctx, buffer, value._controlId)
      RdOptionalProperty.write(ctx, buffer, value._uniqueId)
      RdOptionalProperty.write(ctx, buffer, value._dataId)
      RdOptionalProperty.write(ctx, buffer, value._focusable)
      RdProperty.write(ctx, buffer, value._tooltip)
      RdSignal.write(ctx, buffer, value._focus)
      RdOptionalProperty.write(ctx, buffer, value._visible)
      // The only subclass field, appended after every inherited BeButton field.
      buffer.writeEnum(value.predefinedBehavior)
    }
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("BePredefinedBehaviorButton (")
    // Field lines are written inside an indent block, so they appear nested between the opening
    // and closing parentheses.
    printer.indent {
      printButtonFields(this@BePredefinedBehaviorButton, printer, this)
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): BePredefinedBehaviorButton   {
    // Each reactive member and the polymorphic action and content are cloned, while the enums are
    // passed through as they are; the clone is built without withId, so it does not take this
    // instance's rdid.
    return BePredefinedBehaviorButton(
      predefinedBehavior,
      action.deepClonePolymorphic(),
      content.deepClonePolymorphic(),
      style,
      _isMouseOver.deepClonePolymorphic(),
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
   * Writes each field name through the indented printer and its value through printer, one field
   * per line, using the names without the leading underscore.
   */
  private fun printButtonFields(button: BePredefinedBehaviorButton, printer: PrettyPrinter, indent: PrettyPrinter) {
    indent.print("predefinedBehavior = ")
    button.predefinedBehavior.print(printer)
    indent.println()
    indent.print("action = ")
    button.action.print(printer)
    indent.println()
    indent.print("content = ")
    button.content.print(printer)
    indent.println()
    indent.print("style = ")
    button.style.print(printer)
    indent.println()
    indent.print("isMouseOver = ")
    button._isMouseOver.print(printer)
    indent.println()
    indent.print("enabled = ")
    button._enabled.print(printer)
    indent.println()
    indent.print("controlId = ")
    button._controlId.print(printer)
    indent.println()
    indent.print("uniqueId = ")
    button._uniqueId.print(printer)
    indent.println()
    indent.print("dataId = ")
    button._dataId.print(printer)
    indent.println()
    indent.print("focusable = ")
    button._focusable.print(printer)
    indent.println()
    indent.print("tooltip = ")
    button._tooltip.print(printer)
    indent.println()
    indent.print("focus = ")
    button._focus.print(printer)
    indent.println()
    indent.print("visible = ")
    button._visible.print(printer)
    indent.println()
  }
}
