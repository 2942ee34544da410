/*
 * Defines a text panel control for a UI model shared between two processes over the rd protocol,
 * adding a nullable text and a nullable icon to the fields inherited from BeControl. The companion
 * object serializes the panel. It writes the rdid first, then the eight base-control fields, then
 * text and icon, and read consumes them in the same order. The no-arg constructor builds a fresh
 * panel: enabled is true, controlId is an empty string, text, icon and tooltip are null, and every
 * optional property is unset. Other code observes and changes the panel only through the exposed
 * text and icon properties and the inherited ones.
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
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The constructor is private, so a panel is built only by the no-arg constructor, by read, or by
 * deepClone. The last eight parameters go straight to BeControl.
 */
class BeTextPanel private constructor(
  private val _text: RdProperty<String?>,
  private val _icon: RdProperty<IconModel?>,
  _enabled: RdProperty<Boolean>,
  _controlId: RdProperty<String>,
  _uniqueId: RdOptionalProperty<Int>,
  _dataId: RdOptionalProperty<Int>,
  _focusable: RdOptionalProperty<Boolean>,
  _tooltip: RdProperty<String?>,
  _focus: RdSignal<Unit>,
  _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible) {
  init {
    _text.optimizeNested = true
    _icon.optimizeNested = true
  }

  companion object : IMarshaller<BeTextPanel> {
    override val _type: KClass<BeTextPanel> = BeTextPanel::class

    /**
     * This constant identifies the type on the wire. Both peers must use the same value, or a
     * written panel cannot be matched to this marshaller.
     */
    override val id: RdId get() = RdId(539601461330126273L)

    /**
     * The buffer order is rdid, base fields, text, icon, which differs from the constructor
     * parameter order. The values are therefore passed back by name-matched position at the
     * return.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeTextPanel {
      val id = RdId.read(buffer)
      val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val _controlId = RdProperty.read(ctx, buffer, __StringSerializer)
      val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
      val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
      val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val _tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
      val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
      val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
      val _text = RdProperty.read(ctx, buffer, __StringNullableSerializer)
      val _icon = RdProperty.read(ctx, buffer, __IconModelNullableSerializer)
      // withId gives the new instance the id that was read, so both sides refer to the same model
      // entity rather than a fresh one.
      return BeTextPanel(_text, _icon, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible).withId(id)
    }

    /**
     * Mirrors read field for field. Reordering, adding or dropping a write here without the same
     * change in read would shift every later value in the buffer.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeTextPanel) {
      value.rdid.write(buffer)
      RdProperty.write(ctx, buffer, value._enabled)
      RdProperty.write(ctx, buffer, value._controlId)
      RdOptionalProperty.write(ctx, buffer, value._uniqueId)
      RdOptionalProperty.write(ctx, buffer, value._dataId)
      RdOptionalProperty.write(ctx, buffer, value._focusable)
      RdProperty.write(ctx, buffer, value._tooltip)
      RdSignal.write(ctx, buffer, value._focus)
      RdOptionalProperty.write(ctx, buffer, value._visible)
      RdProperty.write(ctx, buffer, value._text)
      RdProperty.write(ctx, buffer, value._icon)
    }

    /**
     * These serializers live in the companion, which exists before any instance, so the no-arg
     * constructor can use them as default marshallers.
     */
    private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
    private val __IconModelNullableSerializer = AbstractPolymorphic(IconModel).nullable()
    private val __StringSerializer = FrameworkMarshallers.String
  }

  val text: IProperty<String?> get() = _text

  val icon: IProperty<IconModel?> get() = _icon

  //constructor
  constructor() : this(
      RdProperty(null, __StringNullableSerializer),
      RdProperty(null, __IconModelNullableSerializer),
      RdProperty(true, FrameworkMarshallers.Bool),
      RdProperty("", __StringSerializer),
      RdOptionalProperty(FrameworkMarshallers.Int),
      RdOptionalProperty(FrameworkMarshallers.Int),
      RdOptionalProperty(FrameworkMarshallers.Bool),
      RdProperty(null, __StringNullableSerializer),
      RdSignal(FrameworkMarshallers.Void),
      RdOptionalProperty(ControlVisibility.marshaller)
  )

  /**
   * Registers text and icon as bindable children under these keys, so binding the panel also binds
   * them. The base-control fields are not added here.
   */
  init {
    bindableChildren.add("text" to _text)
    bindableChildren.add("icon" to _icon)
  }

  //pretty print
  override fun print(printer: PrettyPrinter) {
    // Prints text and icon before the inherited fields, which is not the wire order. Output order
    // and serialization order are independent.
    printer.println("BeTextPanel (")
    printer.indent {
      print("text = "); _text.print(printer); println()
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
  //deepClone
  override fun deepClone(): BeTextPanel   {
    // Each property is cloned through deepClonePolymorphic. Unlike read, no withId is applied, so
    // the clone does not take this panel's rdid.
    return BeTextPanel(
      _text.deepClonePolymorphic(),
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
}
