/*
 * An immutable pair of integer coordinates x and y, with a marshaller that writes x then y and no
 * id or header, and reads them back in the same order. equals and hashCode compare and combine the
 * two fields, and print renders them as an indented block.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class BePoint (
    val x: Int,
    val y: Int
) : IPrintable {
  
  companion object : IMarshaller<BePoint> {
    override val _type: KClass<BePoint> = BePoint::class
    
    override val id: RdId get() = RdId(584283748218)
    
    /**
     * The value is only the two ints, so x must be read before y, exactly as write emits them.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePoint  {
      val x = buffer.readInt()
      val y = buffer.readInt()
      return BePoint(x, y)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePoint)  {
      buffer.writeInt(value.x)
      buffer.writeInt(value.y)
    }
  }
  
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // The exact class check means a value of any other type is never equal, even one with matching
    // x and y.
    if (other == null || other.javaClass != javaClass) return false
    
    other as BePoint
    
    if (x != other.x) return false
    if (y != other.y) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    // Int.hashCode() is the number itself, so for x = 2 and y = 3 this gives (0 * 31 + 2) * 31 + 3
    // = 65.
    var result = 0
    result = result * 31 + x.hashCode()
    result = result * 31 + y.hashCode()
    return result
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    // The closing parenthesis is printed with no newline, matching the other printable types.
    printer.println("BePoint (")
    printer.indent {
      print("x = "); x.print(printer); println()
      print("y = "); y.print(printer); println()
    }
    printer.print(")")
  }
}
