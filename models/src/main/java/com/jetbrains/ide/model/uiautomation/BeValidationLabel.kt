/*
 * Defines a validation label control: a rich-text presentation plus a reactive text string,
 * layered on the validation, enablement, identity, focus, tooltip and visibility members inherited
 * from BeControlWithValidationOnProperty. The companion marshaller writes the rd id, then the
 * twelve inherited members, then presentation and text, and read consumes them in the same order.
 * Read then rebuilds the object through the private constructor. That constructor registers
 * presentation and text as bindable children, so the public constructor, read and deepClone all
 * set them up the same way.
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
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class BeValidationLabel : BeControlWithValidationOnProperty {
  //companion
  
  companion object : IMarshaller<BeValidationLabel> {
    override val _type: KClass<BeValidationLabel> = BeValidationLabel::class
    override val id: RdId get() = RdId(3672737916741414757L)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeValidationLabel  {
      // Every read below must stay in step with the matching call in write; inserting, dropping or
      // reordering a member on one side shifts all later fields.
      val _id = RdId.read(buffer)
      val validationResult = RdOptionalProperty.read(ctx, buffer, ValidationResult)
      val validationStyle = RdOptionalProperty.read(ctx, buffer, ValidationStyle.marshaller)
      val handledByParent = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val revalidate = RdSignal.read(ctx, buffer, ValidationTrigger.marshaller)
      val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val controlId = RdProperty.read(ctx, buffer, __StringSerializer)
      val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
      val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
      val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
      val tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
      val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
      val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
      // Presentation is read directly as a BeRichText value, not through a property wrapper,
      // matching BeRichText.write in write.
      val presentation = BeRichText.read(ctx, buffer)
      val text = RdProperty.read(ctx, buffer, __StringSerializer)
      // The constructor takes presentation and text first, unlike the wire order where they come
      // last, so the arguments are reordered here.
      return BeValidationLabel(presentation,text,validationResult,validationStyle,handledByParent,revalidate,enabled,controlId,uniqueId,dataId,focusable,tooltip,focus,visible).withId(_id)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeValidationLabel)  {
      // The rd id goes first so that read can restore it with withId after building the object.
      value.rdid.write(buffer)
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
      BeRichText.write(ctx, buffer, value.presentation)
      RdProperty.write(ctx, buffer, value._text)
    }
    
    /**
     * The plain string marshaller serves text and controlId; the nullable variant built from it
     * serves tooltip, whose value may be null.
     */
    private val __StringSerializer = FrameworkMarshallers.String
    private val __StringNullableSerializer = __StringSerializer.nullable()
  }
  //fields
  val presentation: BeRichText
  /**
   * Through the public constructor this starts as an empty string. That constructor also gives
   * controlId an empty string, tooltip null, enabled true and handledByParent false, and it leaves
   * the optional properties without a value.
   */
  private val _text: RdProperty<String>
  /**
   * Exposes the text as an IProperty so callers can read and set it without reaching the
   * RdProperty itself.
   */
  val text: IProperty<String> get() = _text
  //primary constructor
  private constructor(
    presentation: BeRichText,
    _text: RdProperty<String>,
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
  ) : super(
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
  )  {
    this.presentation = presentation
    this._text = _text
    this._text.optimizeNested = true
    // Registering under the names presentation and text adds both to the control's bindable
    // children, alongside those the base class keeps.
    bindableChildren.add("presentation" to this.presentation)
    bindableChildren.add("text" to this._text)
  }
  //secondary constructor
  constructor(
    presentation: BeRichText
  ) : this(
    presentation,
    RdProperty("", __StringSerializer),
    RdOptionalProperty(ValidationResult),
    RdOptionalProperty(ValidationStyle.marshaller),
    RdProperty(false, FrameworkMarshallers.Bool),
    RdSignal(ValidationTrigger.marshaller),
    RdProperty(true, FrameworkMarshallers.Bool),
    RdProperty("", __StringSerializer),
    RdOptionalProperty(FrameworkMarshallers.Int),
    RdOptionalProperty(FrameworkMarshallers.Int),
    RdOptionalProperty(FrameworkMarshallers.Bool),
    RdProperty(null, __StringNullableSerializer),
    RdSignal(FrameworkMarshallers.Void),
    RdOptionalProperty(ControlVisibility.marshaller)
  )
  //pretty print
  override fun print(printer: PrettyPrinter) {
    // Prints presentation and text before the inherited members, following constructor order
    // rather than wire order.
    printer.println("BeValidationLabel (")
    printer.indent {
      print("presentation = "); presentation.print(printer); println()
      print("text = "); _text.print(printer); println()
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
  override fun deepClone(): BeValidationLabel   {
    // Deep-copies every member in primary-constructor order and goes through the private
    // constructor, so the copied presentation and text are registered as the new object's bindable
    // children.
    return BeValidationLabel(
      presentation.deepClonePolymorphic(),
      _text.deepClonePolymorphic(),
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
