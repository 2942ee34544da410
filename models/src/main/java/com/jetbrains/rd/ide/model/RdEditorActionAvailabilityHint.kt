/*
 * Describes an action id, a condition from the RdEditorActionAvailabilityHintCondition enum and a
 * backend string. A companion marshaller writes these fields and reads them back in that order.
 * The enum is written with writeEnum and read with readEnum, which is given the enum type
 * explicitly so it knows which constants to choose from. Equality, hashing and printing all handle
 * the three fields in declaration order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * #### Generation info:
 * Class name: RdEditorActionAvailabilityHint
 * Namespace: com.jetbrains.rd.ide.model
 */
data class RdEditorActionAvailabilityHint (
  val actionId: String,
  val condition: RdEditorActionAvailabilityHintCondition,
  val backend: String
) : IPrintable {
  
  companion object : IMarshaller<RdEditorActionAvailabilityHint> {
    override val _type: KClass<RdEditorActionAvailabilityHint> = RdEditorActionAvailabilityHint::class
    
    override val id: RdId get() = RdId(-5187804978037828886)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditorActionAvailabilityHint  {
      val actionId = buffer.readString()
      // The condition sits between the two strings in the buffer, so reading backend before it
      // would misalign everything after the action id.
      val condition = buffer.readEnum<RdEditorActionAvailabilityHintCondition>()
      val backend = buffer.readString()
      return RdEditorActionAvailabilityHint(actionId, condition, backend)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditorActionAvailabilityHint)  {
      buffer.writeString(value.actionId)
      buffer.writeEnum(value.condition)
      buffer.writeString(value.backend)
    }
    
    
  }
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null || other::class != this::class) return false
    
    other as RdEditorActionAvailabilityHint
    
    if (actionId != other.actionId) return false
    // Enum values are compared as constants, so two hints with matching strings still differ when
    // their conditions are different constants.
    if (condition != other.condition) return false
    if (backend != other.backend) return false
    
    return true
  }
  override fun hashCode(): Int  {
    var __r = 0
    __r = __r*31 + actionId.hashCode()
    // On the JVM an enum's hashCode is identity-based, so this part of the hash can differ between
    // processes even though equality does not.
    __r = __r*31 + condition.hashCode()
    __r = __r*31 + backend.hashCode()
    return __r
  }
  override fun print(printer: PrettyPrinter) {
    printer.println("RdEditorActionAvailabilityHint (")
    printer.indent {
      print("actionId = "); actionId.print(printer); println()
      print("condition = "); condition.print(printer); println()
      print("backend = "); backend.print(printer); println()
    }
    printer.print(")")
  }
}
