/*
 * Represents a screen-position popup context whose concrete subtype was not recognised. It keeps
 * the base x and y, the unrecognised type id and the leftover payload bytes, so the value can
 * still be written back out. The companion marshaller only writes; its read always throws, so
 * instances must be built with the id and bytes already in hand. Equality, hash code and printing
 * look only at x and y.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.print
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.NotImplementedError
import kotlin.reflect.KClass

class RdScreenPositionPopupWindowContext_Unknown constructor(
  x: Int,
  y: Int,
  override val unknownId: RdId,
  val unknownBytes: ByteArray
) : RdScreenPositionPopupWindowContext(x, y), IUnknownInstance {
  
  companion object : IMarshaller<RdScreenPositionPopupWindowContext_Unknown> {
    override val _type: KClass<RdScreenPositionPopupWindowContext_Unknown> = RdScreenPositionPopupWindowContext_Unknown::class
    override val id: RdId get() = RdId(-4062073037675203432)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdScreenPositionPopupWindowContext_Unknown  {
      // Always throws, because without a known type there is no layout for the bytes that follow x
      // and y.
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdScreenPositionPopupWindowContext_Unknown)  {
      buffer.writeInt(value.x)
      buffer.writeInt(value.y)
      // The leftover bytes are appended as-is after the two ints, so the output keeps the order x,
      // y, then payload.
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
  }
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdScreenPositionPopupWindowContext_Unknown (")
    printer.indent {
      print("x = "); x.print(printer); println()
      print("y = "); y.print(printer); println()
    }
    printer.print(")")
  }
  //equals
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null) return false
    // Exact runtime classes are compared, so a known subtype with the same x and y never equals
    // this one.
    if (other::class != this::class) return false
    
    other as RdScreenPositionPopupWindowContext_Unknown
    // Only x and y decide equality: two instances with different unknownId or unknownBytes but
    // equal coordinates are equal.
    if (x != other.x) return false
    if (y != other.y) return false
    
    return true
  }
  //hash code
  override fun hashCode(): Int  {
    var __r = 0
    // Int.hashCode is the value itself, so x = 2, y = 3 gives (0*31 + 2)*31 + 3 = 65.
    __r = __r*31 + x.hashCode()
    __r = __r*31 + y.hashCode()
    return __r
  }
  override fun toString(): String {
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
}
