/*
 * Describes a hint label control for UI automation: a fixed text and background colour, plus a
 * reactive, nullable icon on top of the common control state held by BeControl. The companion
 * marshaller writes and reads one flat sequence: the id, the eight base-control members, the text,
 * the colour and the icon. Both directions must keep that order. The public constructor fills in
 * defaults for every reactive member. deepClone and print walk the same members but in constructor
 * order.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.AbstractColor
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.print
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class BeHintLabel private constructor(
  val text : String,
  val backgroundColor : AbstractColor,
  private val _icon : RdProperty<IconModel?>,
  _enabled : RdProperty<Boolean>,
  _controlId : RdProperty<String>,
  _uniqueId : RdOptionalProperty<Int>,
  _dataId : RdOptionalProperty<Int>,
  _focusable : RdOptionalProperty<Boolean>,
  _tooltip : RdProperty<String?>,
  _focus : RdSignal<Unit>,
  _visible : RdOptionalProperty<ControlVisibility>
)  : BeControl (_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible) {

  companion object : IMarshaller<BeHintLabel> {

    /**
     * The nullable polymorphic icon serializer is shared by read and by the public constructor, so
     * the icon property is decoded the same way whichever way it was created.
     */
    private val __IconModelNullableSerializer = AbstractPolymorphic(IconModel).nullable()
    override val _type: KClass<@UnsafeVariance BeHintLabel> = BeHintLabel::class
    private val __StringSerializer = FrameworkMarshallers.String
    private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()

    /**
     * The getter builds the same fixed identifier on every access.
     */
    override val id: RdId
      get() = RdId(539591327809390999)

    /**
     * Reads in exactly the order write emits: id, then the base-control members, then text, colour
     * and icon. A mismatch would misread every field after it.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeHintLabel  {
      var __id = RdId.read(buffer)
var __enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
var __controlId = RdProperty.read(ctx, buffer, __StringSerializer)
var __uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
var __dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
var __focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
var __tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
var __focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
var __visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
var _text = buffer.readString()
// The colour is read polymorphically, so the concrete AbstractColor subtype written by
// writePolymorphic comes back as that subtype.
var _backgroundColor = ctx.serializers.readPolymorphic<AbstractColor>(ctx, buffer, AbstractColor)
var _icon = RdProperty.read(ctx, buffer, __IconModelNullableSerializer)
// The constructor takes text, colour and icon first, unlike the wire order, and withId attaches
// the identifier read at the start.
return BeHintLabel(_text, _backgroundColor, _icon, __enabled, __controlId, __uniqueId, __dataId, __focusable, __tooltip, __focus, __visible).withId(__id)
    }

    /**
     * Any change to this sequence must be mirrored in read, since there are no field tags to
     * realign on.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeHintLabel)  {
      value.rdid.write(buffer)
RdProperty.write(ctx, buffer, value._enabled)
RdProperty.write(ctx, buffer, value._controlId)
RdOptionalProperty.write(ctx, buffer, value._uniqueId)
RdOptionalProperty.write(ctx, buffer, value._dataId)
RdOptionalProperty.write(ctx, buffer, value._focusable)
RdProperty.write(ctx, buffer, value._tooltip)
RdSignal.write(ctx, buffer, value._focus)
RdOptionalProperty.write(ctx, buffer, value._visible)
buffer.writeString(value.text)
ctx.serializers.writePolymorphic(ctx, buffer, value.backgroundColor)
RdProperty.write(ctx, buffer, value._icon)
    }

  }

  /**
   * Exposes the private icon RdProperty as a plain IProperty so callers can get, set and observe
   * it.
   */
  val icon: IProperty<IconModel?> get() = _icon

  //primary ctor
  init {
    // Only the icon is registered here, under the key "icon", as a bindable child of this label.
    // The base-control members are passed to BeControl instead.
    _icon.optimizeNested = true
    bindableChildren.add("icon" to _icon)
  }

  /**
   * Convenience constructor that starts the control enabled, with no icon, an empty controlId and
   * a null tooltip. The three optional properties start with no value, and focus is a fresh
   * signal.
   */
  constructor(
    text : String,
    backgroundColor : AbstractColor
  ) : this(
    text,
    backgroundColor,
    RdProperty<IconModel?>(null, __IconModelNullableSerializer),
    RdProperty<Boolean>(true, FrameworkMarshallers.Bool),
    RdProperty<String>("", __StringSerializer),
    RdOptionalProperty<Int>(FrameworkMarshallers.Int),
    RdOptionalProperty<Int>(FrameworkMarshallers.Int),
    RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
    RdProperty<String?>(null, __StringNullableSerializer),
    RdSignal<Unit>(FrameworkMarshallers.Void),
    RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller)
  )


  /**
   * Text and colour are reused as the same references, while each reactive member is cloned. No id
   * is applied here, unlike in read.
   */
  override fun deepClone() : BeHintLabel {
    return BeHintLabel(
    text,
backgroundColor,
_icon.deepClonePolymorphic(),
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
   * Prints the members in constructor order, which is not the wire order.
   */
  override fun print(printer: PrettyPrinter)  {
    printer.println("BeHintLabel (")
    printer.indent {
      print("text = "); text.print(printer); println()
print("backgroundColor = "); backgroundColor.print(printer); println()
print("icon = "); _icon.print(printer); println()
print("enabled = "); _enabled.print(printer); println()
print("controlId = "); _controlId.print(printer); println()
print("uniqueId = "); _uniqueId.print(printer); println()
print("dataId = "); _dataId.print(printer); println()
print("focusable = "); _focusable.print(printer); println()
print("tooltip = "); _tooltip.print(printer); println()
print("focus = "); _focus.print(printer); println()
print("visible = "); _visible.print(printer); println()
    }
    printer.print(")")
  }
}
