/*
 * Holds a BeControlWithValidation whose type id the reader did not recognize, keeping that id as
 * unknownId and the undecoded payload as unknownBytes beside the twelve reactive fields of the
 * known type. The companion is the marshaller: write emits rdid, the twelve fields and then the
 * raw bytes, while read refuses to run, so instances are only built through constructors. print
 * and deepClone walk the same fields in the same order.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Unknown synonym for BeControlWithValidation.
 */
class BeControlWithValidation_Unknown(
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
  _visible: RdOptionalProperty<ControlVisibility>,
  override val unknownId: RdId,
  val unknownBytes: ByteArray
) : BeControlWithValidation(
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
),
IUnknownInstance {
  
  /**
   * Serves as the IMarshaller for this class, and _type ties it to
   * BeControlWithValidation_Unknown.
   */
  companion object : IMarshaller<BeControlWithValidation_Unknown> {
    override val _type: KClass<BeControlWithValidation_Unknown> = BeControlWithValidation_Unknown::class
    
    /**
     * Being a getter, each access builds a new RdId from the same constant.
     */
    override val id: RdId get() = RdId(-2203896177002073231L)
    
    @Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "USELESS_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeControlWithValidation_Unknown  {
      // Any attempt to deserialize through this marshaller fails with NotImplementedError, so
      // incoming data never produces an instance here.
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    /**
     * The order of the lines below is the wire layout. They follow the constructor's field order,
     * and reordering or dropping one shifts every later field for whoever reads the buffer.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeControlWithValidation_Unknown)  {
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
      // The bytes this side could not interpret come last and are written unchanged, so they are
      // passed on as they arrived.
      buffer.writeByteArrayRaw(value.unknownBytes) //unknownBytes
    }
    
    /**
     * These live in the companion because arguments to the private constructor's this(...) call
     * cannot reference instance members. The nullable variant backs tooltip, whose default is
     * null.
     */
    private val __StringSerializer: UniversalMarshaller<String> = FrameworkMarshallers.String
    private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
    
    /**
     * Labels go through indented and values through printer, one line per field, in write's order.
     * Every label is printed even when an optional property holds no value.
     */
    private fun printProperties(unknown: BeControlWithValidation_Unknown, printer: PrettyPrinter, indented: PrettyPrinter) {
      indented.print("validationResult = ")
      unknown._validationResult.print(printer)
      indented.println()
      indented.print("validationStyle = ")
      unknown._validationStyle.print(printer)
      indented.println()
      indented.print("handledByParent = ")
      unknown._handledByParent.print(printer)
      indented.println()
      indented.print("revalidate = ")
      unknown._revalidate.print(printer)
      indented.println()
      indented.print("enabled = ")
      unknown._enabled.print(printer)
      indented.println()
      indented.print("controlId = ")
      unknown._controlId.print(printer)
      indented.println()
      indented.print("uniqueId = ")
      unknown._uniqueId.print(printer)
      indented.println()
      indented.print("dataId = ")
      unknown._dataId.print(printer)
      indented.println()
      indented.print("focusable = ")
      unknown._focusable.print(printer)
      indented.println()
      indented.print("tooltip = ")
      unknown._tooltip.print(printer)
      indented.println()
      indented.print("focus = ")
      unknown._focus.print(printer)
      indented.println()
      indented.print("visible = ")
      unknown._visible.print(printer)
      indented.println()
    }
  }
  
  /**
   * Builds an instance from only the id and bytes, giving each field a fresh property at its
   * default: handledByParent false, enabled true, controlId empty, tooltip null, optional
   * properties unset and both signals new.
   */
  private constructor(
    unknownId: RdId,
    unknownBytes: ByteArray
  ) : this(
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
    RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller),
    unknownId,
    unknownBytes
  )
  
  /**
   * The output is the class name with an opening parenthesis, one indented line per field, then a
   * closing parenthesis with no newline after it.
   */
  override fun print(printer: PrettyPrinter)  {
    printer.println("BeControlWithValidation_Unknown (")
    printer.indent { printProperties(this@BeControlWithValidation_Unknown, printer, this) }
    printer.print(")")
  }
  
  /**
   * Each property is cloned through deepClonePolymorphic, but unknownId and the unknownBytes array
   * are passed as they are, so the clone shares the original's byte array.
   */
  override fun deepClone(): BeControlWithValidation_Unknown   {
    return BeControlWithValidation_Unknown(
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
      _visible.deepClonePolymorphic(),
      unknownId,
      unknownBytes
    )
  }
}
