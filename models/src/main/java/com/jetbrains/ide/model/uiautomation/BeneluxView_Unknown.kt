/*
 * Stands in for a BeneluxView subtype whose type id this side does not recognise. It keeps that id
 * and an opaque byte payload so the value can still be written back out. The constructors and
 * deepClone supply the base class's reactive members, either given or created empty. The companion
 * marshaller writes the instance's rdid, then the base fields in a fixed order, then the payload.
 * Reading through this marshaller is not supported, and deepClone shares the id and byte array
 * rather than copying them.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.NotImplementedError
import kotlin.reflect.KClass

class BeneluxView_Unknown : BeneluxView, IUnknownInstance {
  override val unknownId : RdId
  val unknownBytes : ByteArray
  
  /**
   * Full constructor: hands the ready-made reactive members to BeneluxView and only stores the
   * unknown type id and payload itself.
   */
  constructor(luxId: Int, _enabled: RdProperty<Boolean>, _controlId: RdProperty<String>, _uniqueId: RdOptionalProperty<Int>, _dataId: RdOptionalProperty<Int>, _focusable: RdOptionalProperty<Boolean>, _tooltip: RdProperty<String?>, _focus: RdSignal<Unit>, _visible: RdOptionalProperty<ControlVisibility>, unknownId: RdId, unknownBytes: ByteArray) : super(luxId, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible) {
    this.unknownId = unknownId
    this.unknownBytes = unknownBytes
  }
  
  /**
   * Builds default members: enabled starts true, controlId starts empty and tooltip starts null.
   * The uniqueId, dataId, focusable and visible optional properties start with no value.
   */
  constructor(luxId: Int, unknownId: RdId, unknownBytes: ByteArray) : this(
    luxId,
    RdProperty(true, FrameworkMarshallers.Bool),
    RdProperty("", __StringSerializer),
    RdOptionalProperty(FrameworkMarshallers.Int),
    RdOptionalProperty(FrameworkMarshallers.Int),
    RdOptionalProperty(FrameworkMarshallers.Bool),
    RdProperty(null, __StringNullableSerializer),
    RdSignal<Unit>(FrameworkMarshallers.Void),
    RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller),
    unknownId,
    unknownBytes
  )
  
  /**
   * Prints only the base-class fields; unknownId and unknownBytes are left out of the output.
   */
  override fun print(printer: PrettyPrinter) {
    printer.println("BeneluxView_Unknown (")
    printer.indent {
      print("luxId = "); luxId.print(printer); println()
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
  companion object : IMarshaller<BeneluxView_Unknown> {
    override val _type: KClass<BeneluxView_Unknown> = BeneluxView_Unknown::class
    override val id: RdId get() = RdId(-4622429186832512334)
    
    private val __StringSerializer = FrameworkMarshallers.String
    private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
    
    /**
     * Field order here must match what the reader of the real subtype expects. The payload goes
     * last and without a length prefix, so any reader needs its size from outside this buffer.
     */
    @Suppress("DuplicatedCode")
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeneluxView_Unknown)  {
      value.rdid.write(buffer)
      buffer.writeInt( value.luxId)
      RdProperty.write(ctx, buffer, value._enabled)
      RdProperty.write(ctx, buffer, value._controlId)
      RdOptionalProperty.write(ctx, buffer, value._uniqueId)
      RdOptionalProperty.write(ctx, buffer, value._dataId)
      RdOptionalProperty.write(ctx, buffer, value._focusable)
      RdProperty.write(ctx, buffer, value._tooltip)
      RdSignal.write(ctx, buffer, value._focus)
      RdOptionalProperty.write(ctx, buffer, value._visible)
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeneluxView_Unknown {
      // Always throws, so instances come only from the constructors, never from this marshaller's
      // read.
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
  }
  /**
   * Members are deep-cloned one by one, but the clone refers to the same unknownBytes array, so
   * changing one copy's bytes changes the other's.
   */
  override fun deepClone(): BeneluxView_Unknown   {
    return BeneluxView_Unknown(
      luxId,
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
