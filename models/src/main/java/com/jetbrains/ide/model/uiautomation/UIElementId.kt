/*
 * Wraps a string as a UI element identifier with value-based equality and a printable form. Its
 * companion marshaller sends only that string over the protocol buffer, under a fixed RdId.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**Unique identifier of UI element. */
class UIElementId(val id: String) : ComponentId() {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Requires the exact same runtime class, so an object of any other class is unequal even if it
    // carries the same string.
    if (other == null || other::class != this::class) return false
    
    other as UIElementId
    
    if (id != other.id) return false
    
    return true
  }
  
  override fun hashCode(): Int {
    var result = 0
    // Starting from 0, this reduces to the string's own hash, which matches equals comparing only
    // id.
    result = result * 31 + id.hashCode()
    return result
  }
  
  override fun print(printer: PrettyPrinter) {
    printer.println("UIElementId (")
    printer.indent {
      print("id = "); id.print(printer); println()
    }
    printer.print(")")
  }
  
  /**
   * Reuses print in single-line mode, so toString and pretty printing always show the same fields.
   */
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
  
  companion object : IMarshaller<UIElementId> {
    override val _type: KClass<UIElementId> = UIElementId::class
    
    override val id: RdId get() = RdId(554421471541811984)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): UIElementId {
      // Reads the one string that write emits; any added field must be read and written in the
      // same order.
      val id = buffer.readString()
      return UIElementId(id)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: UIElementId) {
      buffer.writeString(value.id)
    }
  }
}
