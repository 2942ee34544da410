/*
 * Represents a BeControlWithEvents whose concrete type id was not recognised. It holds the shared
 * control fields as live reactive members, along with the unrecognised type id and the trailing
 * bytes that could not be interpreted. The companion marshaller only writes: it emits the entity
 * id, eventLog and the eight control fields in a fixed order, then the kept bytes, so the unknown
 * part goes out unchanged. Instances are built through constructors, and deepClone rebuilds the
 * reactive parts while reusing the id and bytes.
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
import kotlin.reflect.KClass

class BeControlWithEvents_Unknown (
  eventLog: BeEventLog,
  `_enabled`: RdProperty<Boolean>,
  `_controlId`: RdProperty<String>,
  `_uniqueId`: RdOptionalProperty<Int>,
  `_dataId`: RdOptionalProperty<Int>,
  `_focusable`: RdOptionalProperty<Boolean>,
  `_tooltip`: RdProperty<String?>,
  `_focus`: RdSignal<Unit>,
  `_visible`: RdOptionalProperty<ControlVisibility>,
  override val unknownId: RdId,
  val unknownBytes: ByteArray
) : BeControlWithEvents (
  eventLog,
  `_enabled`,
  `_controlId`,
  `_uniqueId`,
  `_dataId`,
  `_focusable`,
  `_tooltip`,
  `_focus`,
  `_visible`
) , IUnknownInstance
{
  

  companion object : IMarshaller<BeControlWithEvents_Unknown> {
    override val _type: KClass<BeControlWithEvents_Unknown> = BeControlWithEvents_Unknown::class

    override val id: RdId
    get() = RdId(-5344016174090700143)

    /**
     * Reading through this marshaller throws NotImplementedError, so an instance must be
     * constructed with its unknownId and unknownBytes already in hand.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeControlWithEvents_Unknown {
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }

    /**
     * This field order is the wire layout, and any reader of these fields has to match it exactly.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeControlWithEvents_Unknown) {
      value.rdid.write(buffer)
      BeEventLog.write(ctx, buffer, value.eventLog)
      RdProperty.write(ctx, buffer, value._enabled)
      RdProperty.write(ctx, buffer, value._controlId)
      RdOptionalProperty.write(ctx, buffer, value._uniqueId)
      RdOptionalProperty.write(ctx, buffer, value._dataId)
      RdOptionalProperty.write(ctx, buffer, value._focusable)
      RdProperty.write(ctx, buffer, value._tooltip)
      RdSignal.write(ctx, buffer, value._focus)
      RdOptionalProperty.write(ctx, buffer, value._visible)
      // The kept bytes are appended as they are after all known fields, so they must stay last in
      // the output.
      buffer.writeByteArrayRaw(value.unknownBytes)
    }

    private val __StringSerializer = FrameworkMarshallers.String
    private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
  }

  // Builds a control in a default state: enabled true, an empty controlId, a null tooltip, and
  // uniqueId, dataId, focusable and visible holding no value.
  constructor(
    eventLog: BeEventLog,
    unknownId: RdId,
    unknownBytes: ByteArray
  ) : this(
    eventLog,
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

  // Every reactive member is cloned polymorphically, but unknownId and the unknownBytes array are
  // passed by reference. The clone and the original therefore share one byte array.
  override fun deepClone(): BeControlWithEvents_Unknown {
    return BeControlWithEvents_Unknown(
      eventLog.deepClonePolymorphic(),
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
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("BeControlWithEvents_Unknown (")
    printer.indent {
      printFields(printer, this)
    }
    printer.print(")")
  }
  // unknownId and unknownBytes are not printed. The labels and line breaks go to indented, while
  // each member prints its value through printer.
  private fun printFields(printer: PrettyPrinter, indented: PrettyPrinter) {
    indented.print("eventLog = "); eventLog.print(printer); indented.println()
    indented.print("enabled = "); _enabled.print(printer); indented.println()
    indented.print("controlId = "); _controlId.print(printer); indented.println()
    indented.print("uniqueId = "); _uniqueId.print(printer); indented.println()
    indented.print("dataId = "); _dataId.print(printer); indented.println()
    indented.print("focusable = "); _focusable.print(printer); indented.println()
    indented.print("tooltip = "); _tooltip.print(printer); indented.println()
    indented.print("focus = "); _focus.print(printer); indented.println()
    indented.print("visible = "); _visible.print(printer); indented.println()
  }
}
