/*
 * Models a text-editing UI control, built on BeControlWithEditableText, that adds an expanded
 * flag, a popup that holds another BeControl, and an editable flag, all kept in sync over the rd
 * protocol. The companion marshaller reads and writes the control as its id, then every inherited
 * field, then the three new properties, in one fixed order. The constructor instead takes the
 * three new properties first, so read reorders them when it builds the object. Two init blocks
 * tune the new properties and register them as bindable children. The no-argument constructor
 * supplies empty defaults, and deepClone copies every field.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Private, so instances come only from the marshaller's read, the no-argument constructor or
 * deepClone. Parameters put the three own properties first and then pass the rest unchanged to the
 * parent in its order.
 */
class BeValueEditorWithCustomBeControlPopup private constructor(
  private val _isExpanded: RdOptionalProperty<Boolean>,
  private val _popupContent: RdOptionalProperty<BeControl>,
  private val _isEditable: RdOptionalProperty<Boolean>,
  _text: RdProperty<String>,
  textSettings: BeTextSettings,
  _placeholder: RdProperty<String>,
  _leftActions: RdOptionalProperty<List<BeAbstractButton>>,
  _rightActions: RdOptionalProperty<List<BeAbstractButton>>,
  _validationResult: RdOptionalProperty<ValidationResult>,
  _validationStyle: RdOptionalProperty<ValidationStyle>,
  _handledByParent: RdProperty<Boolean>,
  _revalidate: RdSignal<ValidationTrigger>,
  _enabled: RdProperty<Boolean>,
  _controlId: RdProperty<String>,
  _uniqueId: RdOptionalProperty<Int>,
  _dataId: RdOptionalProperty<Int>,
  _focusable: RdOptionalProperty<Boolean>,
  _tooltip: RdProperty<String?>,
  _focus: RdSignal<Unit>,
  _visible: RdOptionalProperty<ControlVisibility>
) : BeControlWithEditableText(
      _text,
      textSettings,
      _placeholder,
      _leftActions,
      _rightActions,
      _validationResult,
      _validationStyle,
      _handledByParent,
      _revalidate,
      _enabled,
      _controlId,
      _uniqueId,
      _dataId,
      _focusable,
      _tooltip,
      _focus,
      _visible
) {
  /**
   * Serializes the whole control, including the fields owned by BeControlWithEditableText, because
   * the parent's data must also travel with this type.
   */
  companion object : IMarshaller<BeValueEditorWithCustomBeControlPopup> {
    /**
     * The getter builds a new RdId from the same constant on each access, so every call yields an
     * equal id.
     */
    override val id: RdId get() = RdId(1262441404771598769L)

    /**
     * Suppression on a plain class reference that does not strictly need it.
     */
    @Suppress("UNCHECKED_CAST")
    override val _type: KClass<BeValueEditorWithCustomBeControlPopup> = BeValueEditorWithCustomBeControlPopup::class
    
    /**
     * Serializer instances are created once and shared by read, the no-argument constructor and
     * the property factories, rather than rebuilt per message.
     */
    private val __StringSerializer = FrameworkMarshallers.String
    /**
     * Action lists hold any BeAbstractButton subtype, so each element is written with its own type
     * tag through AbstractPolymorphic.
     */
    private val __BeAbstractButtonListSerializer = AbstractPolymorphic(BeAbstractButton).list()
    /**
     * Nullable variant used only for tooltip, whose default is null.
     */
    private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()

    /**
     * Field order here must match write exactly; reading one field early or late shifts every
     * later field and corrupts the object.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeValueEditorWithCustomBeControlPopup  {
      // The id comes first in the stream but is attached last, through withId, after the object is
      // constructed.
      val _id = RdId.read(buffer)
      val _text = RdProperty.read(ctx, buffer, __StringSerializer)
      val textSettings = BeTextSettings.read(ctx, buffer)
      val _placeholder = RdProperty.read(ctx, buffer, __StringSerializer)
      val _leftActions = RdOptionalProperty.read(ctx, buffer, __BeAbstractButtonListSerializer)
      val _rightActions = RdOptionalProperty.read(ctx, buffer, __BeAbstractButtonListSerializer)
      val _validationResult = RdOptionalProperty.read(ctx, buffer, ValidationResult)
      val _validationStyle = RdOptionalProperty.read(ctx, buffer, ValidationStyle.marshaller)
      val _handledByParent = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val _revalidate = RdSignal.read(ctx, buffer, ValidationTrigger.marshaller)
      val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val _controlId = RdProperty.read(ctx, buffer, __StringSerializer)
      val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
      val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
      val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val _tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
      val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
      val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
      // The three own properties are last on the wire even though they come first in the
      // constructor.
      val _isExpanded = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      // Popup content may be any BeControl subclass, so it is read polymorphically, like the
      // action lists.
      val _popupContent = RdOptionalProperty.read(ctx, buffer, AbstractPolymorphic(BeControl))
      val _isEditable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      // The argument list moves the last three values read to the front to fit the constructor's
      // order.
      return BeValueEditorWithCustomBeControlPopup(_isExpanded, _popupContent, _isEditable, _text, textSettings, _placeholder, _leftActions, _rightActions, _validationResult, _validationStyle, _handledByParent, _revalidate, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible).withId(_id)
    }

    /**
     * Mirror of read: the same fields in the same order, with the id written before any property.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeValueEditorWithCustomBeControlPopup)  {
      value.rdid.write(buffer)
      RdProperty.write(ctx, buffer, value._text)
      BeTextSettings.write(ctx, buffer, value.textSettings)
      RdProperty.write(ctx, buffer, value._placeholder)
      RdOptionalProperty.write(ctx, buffer, value._leftActions)
      RdOptionalProperty.write(ctx, buffer, value._rightActions)
      RdOptionalProperty.write(ctx, buffer, value._validationResult)
      RdOptionalProperty.write(ctx, buffer, value._validationStyle)
      RdProperty.write(ctx, buffer, value._handledByParent)
      RdSignal.write(ctx, buffer, value._revalidate)
      RdProperty.write(ctx, buffer, value._enabled)
      RdProperty.write(ctx, buffer, value._controlId)
      RdOptionalProperty.write(ctx, buffer, value._uniqueId)
      RdOptionalProperty.write(ctx, buffer, value._dataId)
      RdOptionalProperty.write(ctx, buffer, value._focusable)
      RdProperty.write(ctx, buffer, value._tooltip)
      RdSignal.write(ctx, buffer, value._focus)
      RdOptionalProperty.write(ctx, buffer, value._visible)
      // Appended after every inherited field, matching where read expects them.
      RdOptionalProperty.write(ctx, buffer, value._isExpanded)
      RdOptionalProperty.write(ctx, buffer, value._popupContent)
      RdOptionalProperty.write(ctx, buffer, value._isEditable)
    }
    
  }
  //fields
  val isExpanded: IOptProperty<Boolean> get() = _isExpanded

  /**
   * The public views expose the optional properties as IOptProperty, which offers no write-side
   * access to the rd-specific members of the backing fields.
   */
  val popupContent: IOptProperty<BeControl> get() = _popupContent

  val isEditable: IOptProperty<Boolean> get() = _isEditable
  //initializer
  init {
    // Set only on the two Boolean properties; popupContent, whose value is itself a BeControl,
    // keeps its default.
    _isExpanded.optimizeNested = true
    _isEditable.optimizeNested = true
  }
  
  /**
   * Registers the new properties under these names so they bind together with the parent control;
   * the names must stay unique among the parent's own children.
   */
  init {
    bindableChildren.add("isExpanded" to _isExpanded)
    bindableChildren.add("popupContent" to _popupContent)
    bindableChildren.add("isEditable" to _isEditable)
  }
  //secondary constructor
  constructor(
  ) : this(
    RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
    RdOptionalProperty<BeControl>(AbstractPolymorphic(BeControl)),
    RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
    RdProperty<String>("", __StringSerializer),
    BeTextSettings(),
    RdProperty<String>("", __StringSerializer),
    RdOptionalProperty<List<BeAbstractButton>>(__BeAbstractButtonListSerializer),
    RdOptionalProperty<List<BeAbstractButton>>(__BeAbstractButtonListSerializer),
    RdOptionalProperty<ValidationResult>(ValidationResult),
    RdOptionalProperty<ValidationStyle>(ValidationStyle.marshaller),
    RdProperty<Boolean>(false, FrameworkMarshallers.Bool),
    RdSignal<ValidationTrigger>(ValidationTrigger.marshaller),
    RdProperty<Boolean>(true, FrameworkMarshallers.Bool),
    RdProperty<String>("", __StringSerializer),
    RdOptionalProperty<Int>(FrameworkMarshallers.Int),
    RdOptionalProperty<Int>(FrameworkMarshallers.Int),
    RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
    RdProperty<String?>(null, __StringNullableSerializer),
    RdSignal<Unit>(FrameworkMarshallers.Void),
    RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller)
  )
  //pretty print
  override fun print(printer: PrettyPrinter) {
    // Prints the own properties before the inherited ones, following constructor order rather than
    // wire order.
    printer.println("BeValueEditorWithCustomBeControlPopup (")
    printer.indent {
      print("isExpanded = "); _isExpanded.print(printer); println()
      print("popupContent = "); _popupContent.print(printer); println()
      print("isEditable = "); _isEditable.print(printer); println()
      print("text = "); _text.print(printer); println()
      print("textSettings = "); textSettings.print(printer); println()
      print("placeholder = "); _placeholder.print(printer); println()
      print("leftActions = "); _leftActions.print(printer); println()
      print("rightActions = "); _rightActions.print(printer); println()
      print("validationResult = "); _validationResult.print(printer); println()
      print("validationStyle = "); _validationStyle.print(printer); println()
      print("handledByParent = "); _handledByParent.print(printer); println()
      print("revalidate = "); _revalidate.print(printer); println()
      print("enabled = "); _enabled.print(printer); println()
      print("controlId = "); _controlId.print(printer); println()
      print("uniqueId = "); _uniqueId.print(printer); println()
      print("dataId = "); _dataId.print(printer); println()
      print("focusable = "); _focusable.print(printer); println()
      print("tooltip = "); _tooltip.print(printer); println()
      print("focus = "); _focus.print(printer); println()
      print("visible = "); _visible.print(printer); println()
    }
    // The closing parenthesis uses print, not println, so the caller decides what follows.
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): BeValueEditorWithCustomBeControlPopup   {
    // Each field is cloned on its own and passed back in constructor order; unlike read, no withId
    // call is made on the result.
    return BeValueEditorWithCustomBeControlPopup(
      _isExpanded.deepClonePolymorphic(),
      _popupContent.deepClonePolymorphic(),
      _isEditable.deepClonePolymorphic(),
      _text.deepClonePolymorphic(),
      textSettings.deepClonePolymorphic(),
      _placeholder.deepClonePolymorphic(),
      _leftActions.deepClonePolymorphic(),
      _rightActions.deepClonePolymorphic(),
      _validationResult.deepClonePolymorphic(),
      _validationStyle.deepClonePolymorphic(),
      _handledByParent.deepClonePolymorphic(),
      _revalidate.deepClonePolymorphic(),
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
