/*
 * Models a password entry control whose state lives in reactive properties and signals, all handed
 * up to BeControlWithEditableText. The companion marshaller writes the control's RdId and then
 * each of the seventeen parts in one fixed order. Its read consumes them in that same order,
 * rebuilds the control through the private constructor and reattaches the id with withId. The
 * public no-argument constructor builds a fresh control from default values. print renders every
 * part as an indented block, and deepClone copies each part with deepClonePolymorphic into a new
 * control.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Text box for entering a password.
 */
class BePasswordTextBox private constructor(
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
) : BeControlWithEditableText(_text, textSettings, _placeholder, _leftActions, _rightActions, _validationResult, _validationStyle, _handledByParent, _revalidate, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible)  {
  
  /**
   * The companion is the marshaller for this type, so the class name itself can be passed wherever
   * an IMarshaller of BePasswordTextBox is expected.
   */
  companion object : IMarshaller<BePasswordTextBox> {
    override val _type: KClass<BePasswordTextBox> = BePasswordTextBox::class
    
    /**
     * A getter, so each access builds a new RdId, always with the same constant value that
     * identifies this type.
     */
    override val id: RdId get() = RdId(5691834204635734957)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePasswordTextBox  {
      // The control's own id comes first on the wire, mirroring write, and is attached only after
      // construction by withId below.
      val id = RdId.read(buffer)
      // Every read here must follow the exact order of write; swapping two lines would shift the
      // buffer position and misread all later parts.
      val _text = RdProperty.read(ctx, buffer, stringSerializer)
      val textSettings = BeTextSettings.read(ctx, buffer)
      val _placeholder = RdProperty.read(ctx, buffer, stringSerializer)
      // Both action lists share one polymorphic list serializer, so each element is decoded as
      // whichever BeAbstractButton subtype was written.
      val _leftActions = RdOptionalProperty.read(ctx, buffer, beAbstractButtonListSerializer)
      val _rightActions = RdOptionalProperty.read(ctx, buffer, beAbstractButtonListSerializer)
      // ValidationResult's companion serves as its serializer, while ValidationStyle,
      // ValidationTrigger and ControlVisibility supply a separate marshaller property.
      val _validationResult = RdOptionalProperty.read(ctx, buffer, ValidationResult)
      val _validationStyle = RdOptionalProperty.read(ctx, buffer, ValidationStyle.marshaller)
      val _handledByParent = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      // A signal takes the marshaller of the values it fires: ValidationTrigger for revalidate
      // here, and Void for focus further down, so focus fires with no payload.
      val _revalidate = RdSignal.read(ctx, buffer, ValidationTrigger.marshaller)
      val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val _controlId = RdProperty.read(ctx, buffer, stringSerializer)
      val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
      val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
      val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      // Only tooltip uses the nullable string serializer, so null is a legal tooltip while text,
      // placeholder and controlId are non-null.
      val _tooltip = RdProperty.read(ctx, buffer, stringNullableSerializer)
      val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
      val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
      // Arguments go to the private constructor in the same order they were read, which is also
      // the superclass constructor's order.
      return BePasswordTextBox(_text, textSettings, _placeholder, _leftActions, _rightActions, _validationResult, _validationStyle, _handledByParent, _revalidate, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible).withId(id)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePasswordTextBox)  {
      // Writing the id before any part lets read restore it before decoding the rest.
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
    }
    
    /**
     * These serializers back both the marshaller and the public constructor's defaults;
     * stringSerializer is the framework String marshaller under a local name.
     */
    private val stringSerializer: UniversalMarshaller<String> = FrameworkMarshallers.String
    /**
     * AbstractPolymorphic writes each button together with its concrete type so the list can hold
     * mixed subclasses, and list() extends that to the whole List.
     */
    private val beAbstractButtonListSerializer: ISerializer<List<BeAbstractButton>> = AbstractPolymorphic(BeAbstractButton).list()
    /**
     * nullable() wraps the String marshaller so it can also carry null.
     */
    private val stringNullableSerializer: ISerializer<String?> = FrameworkMarshallers.String.nullable()
  }
  
  /**
   * Defaults: text, placeholder and controlId start empty, handledByParent false, enabled true,
   * tooltip null, and every optional property starts with no value.
   */
  constructor() : this(RdProperty("", stringSerializer), BeTextSettings(), RdProperty("", stringSerializer), RdOptionalProperty(beAbstractButtonListSerializer), RdOptionalProperty(beAbstractButtonListSerializer), RdOptionalProperty(ValidationResult), RdOptionalProperty(ValidationStyle.marshaller), RdProperty(false, FrameworkMarshallers.Bool), RdSignal(ValidationTrigger.marshaller), RdProperty(true, FrameworkMarshallers.Bool), RdProperty("", stringSerializer), RdOptionalProperty(FrameworkMarshallers.Int), RdOptionalProperty(FrameworkMarshallers.Int), RdOptionalProperty(FrameworkMarshallers.Bool), RdProperty<String?>(null, stringNullableSerializer), RdSignal(FrameworkMarshallers.Void), RdOptionalProperty(ControlVisibility.marshaller))
  
  //equals is not implemented for reference-only values
  //hash code is not implemented for reference-only values
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    // Output is a header line, one indented "name = value" line per part, then a closing
    // parenthesis with no newline so the caller can continue the line.
    printer.println("BePasswordTextBox (")
    printer.indent {
      // Inside indent the print and println calls go to the same printer, and each part prints
      // itself through it, so nested values keep the indentation.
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
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): BePasswordTextBox  {
    // Every property and signal is cloned, so the copy shares no reactive object with the source;
    // unlike read, no id is attached here.
    return BePasswordTextBox(_text.deepClonePolymorphic(), textSettings.deepClonePolymorphic(), _placeholder.deepClonePolymorphic(), _leftActions.deepClonePolymorphic(), _rightActions.deepClonePolymorphic(), _validationResult.deepClonePolymorphic(), _validationStyle.deepClonePolymorphic(), _handledByParent.deepClonePolymorphic(), _revalidate.deepClonePolymorphic(), _enabled.deepClonePolymorphic(), _controlId.deepClonePolymorphic(), _uniqueId.deepClonePolymorphic(), _dataId.deepClonePolymorphic(), _focusable.deepClonePolymorphic(), _tooltip.deepClonePolymorphic(), _focus.deepClonePolymorphic(), _visible.deepClonePolymorphic())
  }
}
