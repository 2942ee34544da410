/*
 * Holds a sizing unit paired with an integer multiplier that defaults to 1. Its companion
 * marshaller sends a value over rd as the enum followed by the int. Equality, hashing and printing
 * all use the same two fields, so two sizes match only when both the unit and the multiplier
 * match.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class BeUnitSize (
  val unit: BeSizingType,
  val multiplier: Int = 1
) : IPrintable {
  //companion
  
  companion object : IMarshaller<BeUnitSize> {
    override val _type: KClass<BeUnitSize> = BeUnitSize::class
    override val id: RdId get() = RdId(17406533823392123L)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeUnitSize  {
      // Fields are read in the order write emits them, enum first and then the int; changing one
      // side alone would misread every later byte.
      val unit = buffer.readEnum<BeSizingType>()
      val multiplier = buffer.readInt()
      return BeUnitSize(unit, multiplier)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeUnitSize)  {
      buffer.writeEnum(value.unit)
      buffer.writeInt(value.multiplier)
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // Compares exact runtime classes, so an object of any other class never equals a BeUnitSize.
    if (other == null || other.javaClass != this.javaClass) return false
    
    other as BeUnitSize
    
    if (unit != other.unit) return false
    if (multiplier != other.multiplier) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    // Starting from 0, the first step yields the unit's hash h and the second gives h*31 +
    // multiplier, for example h*31 + 2 when the multiplier is 2.
    var result = 0
    result = result*31 + unit.hashCode()
    result = result*31 + multiplier.hashCode()
    return result
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("BeUnitSize (")
    printer.indent {
      print("unit = "); unit.print(printer); println()
      print("multiplier = "); multiplier.print(printer); println()
    }
    printer.print(")")
  }
}
