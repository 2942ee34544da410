/*
 * Wraps a single Int as a BeData value for the rd protocol. Its marshaller writes just that int
 * and reads it back into a new instance, and the class adds value-based equals, hashCode and
 * printing.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BeIntData (
  val data: Int
) : BeData()
{
  
  companion object : IMarshaller<BeIntData> {
    override val _type: KClass<BeIntData> = BeIntData::class
    override val id: RdId get() = RdId(561490449775523)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeIntData  {
      // The wire form is the int alone, with no id before it, so read must consume exactly what
      // write emits.
      val data = buffer.readInt()
      return BeIntData(data)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeIntData)  {
      buffer.writeInt(value.data)
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // Classes must match exactly, so an instance of a subclass never equals a BeIntData, even with
    // the same data.
    if (other == null || other::class != this::class) return false
    
    other as BeIntData
    
    if (data != other.data) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var __r = 0
    // Starting from 0, the result is just data.hashCode(), which for an Int is the value itself:
    // data = 7 gives 7. This stays consistent with equals, which compares only data.
    __r = __r*31 + data.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("BeIntData (")
    printer.indent {
      print("data = "); data.print(printer); println()
    }
    printer.print(")")
  }
  
  /**
   * toString uses a single-line PrettyPrinter, so the layout that print spreads over several lines
   * comes out on one line.
   */
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
