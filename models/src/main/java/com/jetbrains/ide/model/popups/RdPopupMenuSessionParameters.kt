/*
 * Holds one integer `offset` as a plain, non-bindable value. Its marshaller writes just the int,
 * with no rd id, unlike the bindable models next to it. Equality and hashing depend only on
 * `offset`, and `print` renders it in the same indented style as the other models.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdPopupMenuSessionParameters (
  val offset: Int
) : IPrintable {
  //companion
  
  companion object : IMarshaller<RdPopupMenuSessionParameters> {
    override val id: RdId get() = RdId(-6960489903704126022)
    
    override val _type: KClass<RdPopupMenuSessionParameters> = RdPopupMenuSessionParameters::class
    
    /**
     * No id precedes the offset, so the reader consumes exactly one int.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdPopupMenuSessionParameters  {
      val offset = buffer.readInt()
      return RdPopupMenuSessionParameters(offset)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdPopupMenuSessionParameters)  {
      buffer.writeInt(value.offset)
    }
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // Compares exact runtime classes rather than using `is`.
    if (other == null || other.javaClass != this.javaClass) return false
    
    other as RdPopupMenuSessionParameters
    
    if (offset != other.offset) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var result = 0
    // With `offset` 42: 0 * 31 + 42 = 42, so the hash equals the offset's own hash.
    result = result * 31 + offset.hashCode()
    return result
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdPopupMenuSessionParameters (")
    printer.indent {
      print("offset = "); offset.print(printer); println()
    }
    printer.print(")")
  }
}
