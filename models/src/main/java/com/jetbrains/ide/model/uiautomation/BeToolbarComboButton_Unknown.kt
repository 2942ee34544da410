/*
 * Holds a toolbar combo button whose concrete polymorphic type was not recognised, while keeping
 * the type id and the leftover serialized bytes so it can be written out unchanged. It takes the
 * twelve reactive fields of BeToolbarComboButton and adds unknownId and unknownBytes. The
 * companion object serves as its marshaller: write emits the entity id, then each field in a fixed
 * order, then the raw bytes. Reading through the marshaller always throws, so instances are only
 * created through the constructors. print and deepClone walk the same twelve fields in the same
 * order.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RectangleModel
import com.jetbrains.rd.util.string.PrettyPrinter

import kotlin.reflect.KClass

/**
 * unknownId is exposed through IUnknownInstance. unknownBytes is appended by write after every
 * known field.
 */
class BeToolbarComboButton_Unknown(
  _text: RdProperty<String?>,
  _leftIcons: RdList<IconModel>,
  _rightIcons: RdList<IconModel>,
  _doAction: RdSignal<RectangleModel>,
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
) : BeToolbarComboButton(_text,_leftIcons,_rightIcons,_doAction,_enabled,_controlId,_uniqueId,_dataId,_focusable,_tooltip,_focus,_visible), IUnknownInstance {
  /**
   * Builds default fields around the given id and bytes. text and tooltip start as null, enabled
   * as true and controlId as an empty string, while the three optional properties and visible
   * start unset.
   */
  private constructor(unknownId: RdId, unknownBytes: ByteArray) : this(
    RdProperty(null, __StringNullableSerializer),
    RdList(AbstractPolymorphic(IconModel)),
    RdList(AbstractPolymorphic(IconModel)),
    RdSignal(RectangleModel),
    RdProperty(true, FrameworkMarshallers.Bool),
    RdProperty("", __StringSerializer),
    RdOptionalProperty(FrameworkMarshallers.Int),
    RdOptionalProperty(FrameworkMarshallers.Int),
    RdOptionalProperty(FrameworkMarshallers.Bool),
    RdProperty(null, __StringNullableSerializer),
    RdSignal(FrameworkMarshallers.Void),
    RdOptionalProperty(ControlVisibility.marshaller),
    unknownId,
    unknownBytes
  ) 
  
  /**
   * Wraps the field dump in a "BeToolbarComboButton_Unknown (" ... ")" block; the companion helper
   * receives the indented printer as its indent argument.
   */
  override fun print(printer: PrettyPrinter) {
    printer.println("BeToolbarComboButton_Unknown (")
    printer.indent {
      BeToolbarComboButton_Unknown.print(this@BeToolbarComboButton_Unknown, printer, this)
    }
    printer.print(")")
  }
  //companion
  
  companion object : IMarshaller<BeToolbarComboButton_Unknown> {
    override val _type: KClass<BeToolbarComboButton_Unknown> = BeToolbarComboButton_Unknown::class
    
    /**
     * A fixed id that is returned on every access; it is not computed from the fields.
     */
    override val id: RdId
      get() = RdId(-8403039858556969434L)
    
    /**
     * Always throws, so instances of this class cannot be produced by deserialization through this
     * marshaller.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeToolbarComboButton_Unknown  {
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    /**
     * The field order here must match the order in which a reader of the base type consumes the
     * fields. Swapping any two lines would shift every later value in the buffer.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeToolbarComboButton_Unknown)  {
      // The entity's own id goes first, ahead of all field payloads.
      value.rdid.write(buffer)
      RdProperty.write(ctx, buffer, value._text)
      RdList.write(ctx, buffer, value._leftIcons)
      RdList.write(ctx, buffer, value._rightIcons)
      RdSignal.write(ctx, buffer, value._doAction)
      RdProperty.write(ctx, buffer, value._enabled)
      RdProperty.write(ctx, buffer, value._controlId)
      RdOptionalProperty.write(ctx, buffer, value._uniqueId)
      RdOptionalProperty.write(ctx, buffer, value._dataId)
      RdOptionalProperty.write(ctx, buffer, value._focusable)
      RdProperty.write(ctx, buffer, value._tooltip)
      RdSignal.write(ctx, buffer, value._focus)
      RdOptionalProperty.write(ctx, buffer, value._visible)
      // Written last, so the saved bytes follow the twelve known fields exactly as they were held.
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
    
    
    
    /**
     * Used for text and tooltip, which are the only properties that may hold null.
     */
    private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
    
    /**
     * Used for controlId, which is non-nullable and defaults to an empty string in the private
     * constructor.
     */
    private val __StringSerializer = FrameworkMarshallers.String
    
    /**
     * Prints one "name = value" line per field, in the same order that write uses. unknownId and
     * unknownBytes are not printed.
     */
    private fun print(unknown: BeToolbarComboButton_Unknown, printer: PrettyPrinter, indent: PrettyPrinter) {
      indent.print("text = ")
      unknown._text.print(printer)
      indent.println()
      indent.print("leftIcons = ")
      unknown._leftIcons.print(printer)
      indent.println()
      indent.print("rightIcons = ")
      unknown._rightIcons.print(printer)
      indent.println()
      indent.print("doAction = ")
      unknown._doAction.print(printer)
      indent.println()
      indent.print("enabled = ")
      unknown._enabled.print(printer)
      indent.println()
      indent.print("controlId = ")
      unknown._controlId.print(printer)
      indent.println()
      indent.print("uniqueId = ")
      unknown._uniqueId.print(printer)
      indent.println()
      indent.print("dataId = ")
      unknown._dataId.print(printer)
      indent.println()
      indent.print("focusable = ")
      unknown._focusable.print(printer)
      indent.println()
      indent.print("tooltip = ")
      unknown._tooltip.print(printer)
      indent.println()
      indent.print("focus = ")
      unknown._focus.print(printer)
      indent.println()
      indent.print("visible = ")
      unknown._visible.print(printer)
      indent.println()
    }
  }
  /**
   * Each reactive field is cloned polymorphically. unknownId and the unknownBytes array reference
   * are passed into the clone as they are.
   */
  override fun deepClone(): BeToolbarComboButton_Unknown   {
    return BeToolbarComboButton_Unknown(
      _text.deepClonePolymorphic(),
      _leftIcons.deepClonePolymorphic(),
      _rightIcons.deepClonePolymorphic(),
      _doAction.deepClonePolymorphic(),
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
