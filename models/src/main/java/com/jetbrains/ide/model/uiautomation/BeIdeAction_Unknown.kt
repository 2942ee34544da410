/*
 * Represents a BeIdeAction that carries an id and a byte payload it does not interpret, alongside
 * the eight base control properties. The two-argument constructor fills those properties with
 * defaults. The companion marshaller can only write such an instance: it emits the instance id,
 * then the eight properties, then the kept bytes verbatim. deepClone and print walk the same
 * property list, but neither print nor printFields shows unknownId or unknownBytes.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Implements IUnknownInstance, so unknownId is the override that interface requires; the eight
 * properties go to BeIdeAction unchanged.
 */
class BeIdeAction_Unknown : com.jetbrains.ide.model.uiautomation.BeIdeAction, IUnknownInstance {
  override val unknownId: RdId
  val unknownBytes: ByteArray
  /**
   * Takes property objects that are already built, which deepClone supplies as clones; the id and
   * the byte array are stored as given.
   */
  constructor(
    _enabled: com.jetbrains.rd.framework.impl.RdProperty<Boolean>,
    _controlId: com.jetbrains.rd.framework.impl.RdProperty<String>,
    _uniqueId: com.jetbrains.rd.framework.impl.RdOptionalProperty<Int>,
    _dataId: com.jetbrains.rd.framework.impl.RdOptionalProperty<Int>,
    _focusable: com.jetbrains.rd.framework.impl.RdOptionalProperty<Boolean>,
    _tooltip: com.jetbrains.rd.framework.impl.RdProperty<String?>,
    _focus: com.jetbrains.rd.framework.impl.RdSignal<Unit>,
    _visible: com.jetbrains.rd.framework.impl.RdOptionalProperty<ControlVisibility>,
    unknownId: RdId,
    unknownBytes: ByteArray
  )  : super(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible) {
    this.unknownId = unknownId
    this.unknownBytes = unknownBytes
  }
  /**
   * Defaults are: enabled is true, controlId is an empty string and tooltip is null. uniqueId,
   * dataId, focusable and visible start as optional properties with no value, each bound to the
   * marshaller for its type.
   */
  constructor(unknownId: RdId, unknownBytes: ByteArray) : this(
    com.jetbrains.rd.framework.impl.RdProperty<Boolean>(
      true, FrameworkMarshallers.Bool
    ), 
    com.jetbrains.rd.framework.impl.RdProperty<String>(
      "", __StringSerializer
    ), 
    com.jetbrains.rd.framework.impl.RdOptionalProperty<Int>(
      FrameworkMarshallers.Int
    ), 
    com.jetbrains.rd.framework.impl.RdOptionalProperty<Int>(
      FrameworkMarshallers.Int
    ), 
    com.jetbrains.rd.framework.impl.RdOptionalProperty<Boolean>(
      FrameworkMarshallers.Bool
    ), 
    com.jetbrains.rd.framework.impl.RdProperty<String?>(
      null, __StringNullableSerializer
    ), 
    com.jetbrains.rd.framework.impl.RdSignal<Unit>(
      FrameworkMarshallers.Void
    ), 
    com.jetbrains.rd.framework.impl.RdOptionalProperty<ControlVisibility>(
      ControlVisibility
        .marshaller
    ),
    unknownId, unknownBytes
  )
  
  companion object : IMarshaller<BeIdeAction_Unknown> {
    override val _type: KClass<BeIdeAction_Unknown> = BeIdeAction_Unknown::class
    
    override val id: RdId get() = RdId(6859181441554569045L)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeIdeAction_Unknown {
      // Reading is refused outright, so instances come only from the constructors, never from this
      // marshaller.
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeIdeAction_Unknown)  {
      // Writes the instance's own rdid, not unknownId; the eight properties then follow in the
      // same order that BeIdeToolbar's marshaller uses for its base properties.
      value.rdid.write(buffer)
      RdProperty.write(ctx, buffer, value._enabled)
      RdProperty.write(ctx, buffer, value._controlId)
      RdOptionalProperty.write(ctx, buffer, value._uniqueId)
      RdOptionalProperty.write(ctx, buffer, value._dataId)
      RdOptionalProperty.write(ctx, buffer, value._focusable)
      RdProperty.write(ctx, buffer, value._tooltip)
      RdSignal.write(ctx, buffer, value._focus)
      RdOptionalProperty.write(ctx, buffer, value._visible)
      // The kept bytes go last, after every property, so they follow whatever the properties
      // wrote.
      buffer.writeByteArrayRaw(value.unknownBytes)
      
    }
    
    
    // Shared marshallers for the String properties; the nullable one backs tooltip, whose default
    // is null.
    private val __StringSerializer = FrameworkMarshallers.String
    private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
  }
  
  /**
   * The properties are cloned, but unknownId and the unknownBytes array are passed as the same
   * references, so the clone and the original share one array.
   */
  override fun deepClone(): BeIdeAction_Unknown  {
    return BeIdeAction_Unknown(
      _enabled.deepClonePolymorphic(), 
      _controlId.deepClonePolymorphic(), 
      _uniqueId.deepClonePolymorphic(), 
      _dataId.deepClonePolymorphic(), 
      _focusable.deepClonePolymorphic(), 
      _tooltip.deepClonePolymorphic(), 
      _focus.deepClonePolymorphic(), 
      _visible.deepClonePolymorphic(),
      unknownId, unknownBytes
    )
  }
  override fun print(printer: PrettyPrinter)  {
    printer.println("BeIdeAction_Unknown (")
    printer.indent {
      // The indent block's receiver is passed as indenter, so labels go through it while each
      // value is printed through printer.
      printFields(this@BeIdeAction_Unknown, printer, this)
    }
    printer.print(")")
  }
  
  
  /**
   * Prints only the eight base properties, one labelled line each, in constructor order.
   */
  private fun printFields(unknown : BeIdeAction_Unknown, printer: PrettyPrinter, indenter : PrettyPrinter) {
    indenter.print("enabled = "); unknown._enabled.print(printer); indenter.println()
    indenter.print("controlId = "); unknown._controlId.print(printer); indenter.println()
    indenter.print("uniqueId = "); unknown._uniqueId.print(printer); indenter.println()
    indenter.print("dataId = "); unknown._dataId.print(printer); indenter.println()
    indenter.print("focusable = "); unknown._focusable.print(printer); indenter.println()
    indenter.print("tooltip = "); unknown._tooltip.print(printer); indenter.println()
    indenter.print("focus = "); unknown._focus.print(printer); indenter.println()
    indenter.print("visible = "); unknown._visible.print(printer); indenter.println()
    
  }
}
