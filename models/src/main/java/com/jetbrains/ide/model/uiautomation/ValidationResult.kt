/*
 * Describes a validation outcome as an immutable state and message, plus a reactive, nullable icon
 * property, which is the only bindable child. The companion marshaller writes the RdId first, then
 * the state, the message and the icon property. Read consumes them in that same order and then
 * restores the id with withId. The public constructor creates a fresh icon property holding null.
 * The private constructor accepts an existing property for use by read and deepClone.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ValidationResult private constructor(
  val state: ValidationStates = ValidationStates.validationPassed,
  val resultMessage: String = String(),
  private val _icon: RdProperty<IconModel?>
) : RdBindableBase() {
  //companion
  
  companion object : IMarshaller<ValidationResult> {
    override val _type: KClass<ValidationResult> = ValidationResult::class
    override val id get() = RdId(-7321438682014696407)
    
    /**
     * One nullable polymorphic serializer is shared by read and by the public constructor, so the
     * icon can hold any IconModel subtype or be null.
     */
    private val __IconModelNullableSerializer: ISerializer<IconModel?> = AbstractPolymorphic(IconModel).nullable()
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ValidationResult {
      val rdid = RdId.read(buffer)
      val state = buffer.readEnum<ValidationStates>()
      val resultMessage = buffer.readString()
      val _icon = RdProperty.read(ctx, buffer, __IconModelNullableSerializer)
      // withId applies the id read at the start of the buffer, so the rebuilt object carries the
      // same rdid that write emitted.
      return ValidationResult(state, resultMessage, _icon).withId(rdid)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ValidationResult)  {
      value.rdid.write(buffer)
      buffer.writeEnum(value.state)
      buffer.writeString(value.resultMessage)
      RdProperty.write(ctx, buffer, value._icon)
    }
  }
  
  //constructor
  constructor(
    state: ValidationStates = ValidationStates.validationPassed,
    resultMessage: String = String()
  ) : this(
    state,
    resultMessage,
    RdProperty<IconModel?>(null, __IconModelNullableSerializer)
  )
  
  //properties
  val icon: IProperty<IconModel?> get() = _icon
  //initializer
  init {
    _icon.optimizeNested = true  }
  
  init {
    // Adds the icon property under the name icon, so binding a ValidationResult also binds its
    // icon.
    bindableChildren.add("icon" to _icon)
  }
  
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("ValidationResult (")
    printer.indent {
      print("state = "); state.print(printer); println()
      print("resultMessage = "); resultMessage.print(printer); println()
      print("icon = "); _icon.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): ValidationResult   {
    // State and message are immutable and reused as is; only the icon property is cloned,
    // polymorphically, so it keeps its concrete IconModel subtype.
    return ValidationResult(
      state,
      resultMessage,
      _icon.deepClonePolymorphic()
    )
  }
}
