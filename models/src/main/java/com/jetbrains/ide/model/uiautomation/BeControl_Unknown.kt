/*
 * Holds a BeControl whose type id was not recognized, carrying that id and the payload it could
 * not decode next to the eight fields every control has. Its companion writes the rdid, then the
 * eight fields, then the raw bytes, and throws if asked to read. Printing and cloning follow the
 * same field sequence.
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
 * Unknown synonym for BeControl.
 */
class BeControl_Unknown(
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
) : BeControl(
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
  
  companion object : IMarshaller<BeControl_Unknown> {
    override val _type: KClass<BeControl_Unknown> = BeControl_Unknown::class
    
    /**
     * Each call returns a freshly built RdId from a fixed constant.
     */
    override val id: RdId get() = RdId(3422513621675731122L)
    
    @Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "USELESS_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeControl_Unknown  {
      // Deserialization is never supported here. Callers must construct instances directly,
      // because this path always throws NotImplementedError.
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    /**
     * The receiving side reads positionally, so this sequence of eight fields must stay in step
     * with the constructor. The unknown payload is placed after them.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeControl_Unknown)  {
      value.rdid.write(buffer)
      RdProperty.write(ctx, buffer, value._enabled)
      RdProperty.write(ctx, buffer, value._controlId)
      RdOptionalProperty.write(ctx, buffer, value._uniqueId)
      RdOptionalProperty.write(ctx, buffer, value._dataId)
      RdOptionalProperty.write(ctx, buffer, value._focusable)
      RdProperty.write(ctx, buffer, value._tooltip)
      RdSignal.write(ctx, buffer, value._focus)
      RdOptionalProperty.write(ctx, buffer, value._visible)
      // The stored array is emitted unchanged as the final part of the message.
      buffer.writeByteArrayRaw(value.unknownBytes) //unknownBytes
    }
    
    /**
     * Placed here so the private constructor can pass them while delegating to the primary one.
     * The nullable marshaller fits tooltip's null default.
     */
    private val __StringSerializer: UniversalMarshaller<String> = FrameworkMarshallers.String
    private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
    
    /**
     * Writes each label through indented and its value through printer, closing each field's line
     * before the next one starts.
     */
    private fun printProperties(unknown: BeControl_Unknown, printer: PrettyPrinter, indented: PrettyPrinter) {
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
   * With only an id and payload given, every field starts fresh: enabled true, controlId empty,
   * tooltip null, the three optional properties unset and focus a new signal.
   */
  private constructor(
    unknownId: RdId,
    unknownBytes: ByteArray
  ) : this(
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
   * printProperties runs inside printer.indent, so field lines are nested between the opening line
   * and the closing parenthesis.
   */
  override fun print(printer: PrettyPrinter)  {
    printer.println("BeControl_Unknown (")
    printer.indent { printProperties(this@BeControl_Unknown, printer, this) }
    printer.print(")")
  }
  
  /**
   * The properties are deep-cloned, while the same unknownId and unknownBytes references are
   * handed to the copy.
   */
  override fun deepClone(): BeControl_Unknown   {
    return BeControl_Unknown(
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
