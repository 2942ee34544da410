/*
 * Ordering constraint with one string id, the counterpart of CodeVisionRelativeOrderingAfter with
 * a different type identifier. Its marshaller handles only the string, and the type id is added by
 * the polymorphic writer in CodeVisionProviderModel. Two instances are equal exactly when their
 * classes match and their id strings are equal.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class CodeVisionRelativeOrderingBefore(val id: String) : CodeVisionRelativeOrdering()  {
  companion object : IMarshaller<CodeVisionRelativeOrderingBefore> {
    override val _type: KClass<CodeVisionRelativeOrderingBefore> = CodeVisionRelativeOrderingBefore::class
    
    /**
     * This is the marshaller's type identifier. It is not the instance's id string, even though
     * both are named id.
     */
    override val id: RdId get() = RdId(5276845963501699879L)
    
    @Suppress("UNUSED_PARAMETER")
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeVisionRelativeOrderingBefore) {
      // Only the string is written here, so read must consume exactly one string to stay aligned
      // with the surrounding list.
      buffer.writeString(value.id)
    }
    
    @Suppress("UNUSED_PARAMETER")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeVisionRelativeOrderingBefore {
      val id = buffer.readString()
      val res = CodeVisionRelativeOrderingBefore(id)
      return res
    }
    
  }
  
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // Because classes must match exactly, this type never equals an After holding the same string.
    if (other == null || other::class != this::class) return false
    
    other as CodeVisionRelativeOrderingBefore
    
    if (id != other.id) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var __r = 0
    // The accumulator starts at zero, so the result equals id.hashCode(). This matches equals,
    // which also compares only id.
    __r = __r*31 + id.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("CodeVisionRelativeOrderingBefore (")
    printer.indent {
      print("id = "); id.print(printer); println()
    }
    printer.print(")")
  }
  /**
   * Prints through a single-line printer, so the output is the print layout without line breaks.
   */
  override fun toString(): String  {
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
}
