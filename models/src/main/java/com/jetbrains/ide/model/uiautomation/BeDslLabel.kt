/*
 * Models a text label control that is kept in sync with a remote peer: it adds a reactive text
 * property and a hyperlink-click signal to the base text control's fields. The companion
 * marshaller decodes the instance's id, then the base fields, then text and linkClicked, and
 * encodes them in the same order. The public constructor fills every property with defaults: empty
 * strings, a null icon and tooltip, shortcut index -1, enabled true, and unset optional values.
 * The init block registers the two fields declared here as bindable children, and print and
 * deepClone cover every field.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Information about text element
 */
class BeDslLabel private constructor (
  private val _text: RdProperty<String>,
  private val _linkClicked: RdSignal<HyperlinkEventModel>,
  wrapText: Boolean,
  _icon: RdProperty<IconModel?>,
  _horizontalTextPosition: RdOptionalProperty<BeTextHorizontalPosition>,
  _shortcutIndex: RdProperty<Int>,
  _target: RdProperty<String>,
  settings: BeTextSettings,
  _enabled: RdProperty<Boolean>,
  _controlId: RdProperty<String>,
  _uniqueId: RdOptionalProperty<Int>,
  _dataId: RdOptionalProperty<Int>,
  _focusable: RdOptionalProperty<Boolean>,
  _tooltip: RdProperty<String?>,
  _focus: RdSignal<Unit>,
  _visible: RdOptionalProperty<ControlVisibility>
) : BeAbstractText (
  wrapText,
  _icon,
  _horizontalTextPosition,
  _shortcutIndex,
  _target,
  settings,
  _enabled,
  _controlId,
  _uniqueId,
  _dataId,
  _focusable,
  _tooltip,
  _focus,
  _visible
) {
  
  companion object : IMarshaller<BeDslLabel> {
    override val _type: KClass<BeDslLabel> = BeDslLabel::class
    /**
     * Fixed type identifier returned by this marshaller; a polymorphic reader on the other side
     * must use the same value to pick this type.
     */
    override val id: RdId get() = RdId(17406070595826957L)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeDslLabel  {
      // The id is read before any field and attached at the end through withId, so the rebuilt
      // label keeps the sender's identity.
      val _id = RdId.read(buffer)
      val wrapText = buffer.readBool()
      // The icon uses a nullable polymorphic serializer, so null and any IconModel subtype both
      // round-trip.
      val icon = RdProperty.read(ctx, buffer, __IconModelNullableSerializer)
      val horizontalTextPosition = RdOptionalProperty.read(ctx, buffer, BeTextHorizontalPosition.marshaller)
      val shortcutIndex = RdProperty.read(ctx, buffer, FrameworkMarshallers.Int)
      val target = RdProperty.read(ctx, buffer, __StringSerializer)
      val settings = BeTextSettings.read(ctx, buffer)
      val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val controlId = RdProperty.read(ctx, buffer, __StringSerializer)
      val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
      val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
      val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
      val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
      val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
      // text and linkClicked come after all base fields, matching the write order at the end of
      // write; reordering either side would make the reader decode one field's bytes as another.
      val text = RdProperty.read(ctx, buffer, __StringSerializer)
      val linkClicked = RdSignal.read(ctx, buffer, HyperlinkEventModel)
      // Constructor arguments are ordered differently from the read order (own fields first), so
      // each local must be passed to its matching parameter, not in read sequence.
      return BeDslLabel(text, linkClicked, wrapText, icon, horizontalTextPosition, shortcutIndex, target, settings, enabled, controlId, uniqueId, dataId, focusable, tooltip, focus, visible).withId(_id)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeDslLabel)  {
      // Writes the id first, then every field in exactly the order read consumes them.
      value.rdid.write(buffer)
      // wrapText is a plain Boolean, not a reactive property, so it is written as a single bool
      // and cannot change after construction.
      buffer.writeBool(value.wrapText)
      RdProperty.write(ctx, buffer, value._icon)
      RdOptionalProperty.write(ctx, buffer, value._horizontalTextPosition)
      RdProperty.write(ctx, buffer, value._shortcutIndex)
      RdProperty.write(ctx, buffer, value._target)
      BeTextSettings.write(ctx, buffer, value.settings)
      RdProperty.write(ctx, buffer, value._enabled)
      RdProperty.write(ctx, buffer, value._controlId)
      RdOptionalProperty.write(ctx, buffer, value._uniqueId)
      RdOptionalProperty.write(ctx, buffer, value._dataId)
      RdOptionalProperty.write(ctx, buffer, value._focusable)
      RdProperty.write(ctx, buffer, value._tooltip)
      RdSignal.write(ctx, buffer, value._focus)
      RdOptionalProperty.write(ctx, buffer, value._visible)
      RdProperty.write(ctx, buffer, value._text)
      RdSignal.write(ctx, buffer, value._linkClicked)
    }
    
    
    /**
     * These serializers live in the companion so that read, the public constructor and any nested
     * property all share the same instances.
     */
    private val __StringSerializer = FrameworkMarshallers.String
    
    private val __IconModelNullableSerializer = nullable(AbstractPolymorphic(IconModel))
    
    /**
     * Nullable wrapper lets the tooltip be null; text, target and controlId use the non-null
     * string serializer.
     */
    private val __StringNullableSerializer = nullable(FrameworkMarshallers.String)
  }
  
  /**
   * Exposed as the IProperty interface, so callers can read, set and observe the text without
   * reaching the RdProperty itself.
   */
  val text: IProperty<String> get() = _text
  
  /**
   * Callers fire or subscribe to link clicks through this signal; each event carries a
   * HyperlinkEventModel.
   */
  val linkClicked: ISignal<HyperlinkEventModel> get() = _linkClicked
  //constructor
  
  constructor(wrapText: Boolean) : this(
    RdProperty("", __StringSerializer),
    RdSignal<HyperlinkEventModel>(HyperlinkEventModel),
    wrapText,
    RdProperty<IconModel?>(null, __IconModelNullableSerializer),
    RdOptionalProperty<BeTextHorizontalPosition>(BeTextHorizontalPosition.marshaller),
    RdProperty<Int>(-1, FrameworkMarshallers.Int),
    RdProperty("", __StringSerializer),
    BeTextSettings(),
    RdProperty<Boolean>(true, FrameworkMarshallers.Bool),
    RdProperty("", __StringSerializer),
    RdOptionalProperty<Int>(FrameworkMarshallers.Int),
    RdOptionalProperty<Int>(FrameworkMarshallers.Int),
    RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
    RdProperty<String?>(null, __StringNullableSerializer),
    RdSignal<Unit>(FrameworkMarshallers.Void),
    RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller)
  )
  
  //init
  init {
    _text.optimizeNested = true
    // Only the two fields declared in this class are registered here under the names "text" and
    // "linkClicked"; the other properties are passed to the base class.
    bindableChildren.add("text" to _text)
    bindableChildren.add("linkClicked" to _linkClicked)
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    // Lists every field in constructor order, text and linkClicked first, each on its own indented
    // line.
    printer.println("BeDslLabel (")
    printer.indent {
      print("text = "); _text.print(printer); println()
      print("linkClicked = "); _linkClicked.print(printer); println()
      // wrapText is printed by value, while the other fields print their property or signal state.
      print("wrapText = "); wrapText.print(printer); println()
      print("icon = "); _icon.print(printer); println()
      print("horizontalTextPosition = "); _horizontalTextPosition.print(printer); println()
      print("shortcutIndex = "); _shortcutIndex.print(printer); println()
      print("target = "); _target.print(printer); println()
      print("settings = "); settings.print(printer); println()
      print("enabled = "); _enabled.print(printer); println()
      print("controlId = "); _controlId.print(printer); println()
      print("uniqueId = "); _uniqueId.print(printer); println()
      print("dataId = "); _dataId.print(printer); println()
      print("focusable = "); _focusable.print(printer); println()
      print("tooltip = "); _tooltip.print(printer); println()
      print("focus = "); _focus.print(printer); println()
      print("visible = "); _visible.print(printer); println()
    }
    // The closing parenthesis is printed without a newline, so the caller decides what follows.
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): BeDslLabel   {
    // Builds a new label through the private constructor, with each property, signal and the
    // settings cloned and wrapText copied as is; unlike read, it does not call withId, so the
    // clone does not take over this instance's id.
    return BeDslLabel(
      _text.deepClonePolymorphic(),
      _linkClicked.deepClonePolymorphic(),
      wrapText,
      _icon.deepClonePolymorphic(),
      _horizontalTextPosition.deepClonePolymorphic(),
      _shortcutIndex.deepClonePolymorphic(),
      _target.deepClonePolymorphic(),
      settings.deepClonePolymorphic(),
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
