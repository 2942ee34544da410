/*
 * Holds a named boolean as an immutable value that extends NameValue. The companion marshaller
 * writes the name and then the boolean, and reads them in that order. Equality and hashing use
 * both fields. toString prints the value on a single line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class NameBooleanValue (
  val value: Boolean,
  name: String
  ) : NameValue (
  name
  ){
  companion object : IMarshaller<NameBooleanValue> {
    override val _type: KClass<NameBooleanValue> = NameBooleanValue::class
    
    @Suppress("UNCHECKED_CAST")
    override val id: RdId get() = RdId(5064672447411757703)
    
    /**
     * The name is read first even though the constructor takes the boolean first, because the
     * reads must follow the order used by write.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NameBooleanValue  {
      val name = buffer.readString()
      val value = buffer.readBool()
      return NameBooleanValue(value, name)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NameBooleanValue)  {
      buffer.writeString(value.name)
      buffer.writeBool(value.value)
    }
    
    private fun printFields(value: NameBooleanValue, printer: PrettyPrinter, indentPrinter: PrettyPrinter) {
      with (indentPrinter) {
        print("value = "); value.value.print(printer); println()
        print("name = "); value.name.print(printer); println()
      }
    }
  }
  
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // Classes must match exactly, so an instance of a subclass never equals an instance of this
    // class.
    if (other == null || other::class != this::class) return false
    
    other as NameBooleanValue
    
    if (value != other.value) return false
    if (name != other.name) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    // Example: value true (hash 1231) and name "a" (hash 97) give 0*31+1231 = 1231, then
    // 1231*31+97 = 38258.
    var __r = 0
    __r = __r*31 + value.hashCode()
    __r = __r*31 + name.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("NameBooleanValue (")
    printer.indent {
      NameBooleanValue.Companion.printFields(this@NameBooleanValue, printer, this)
    }
    printer.print(")")
  }
  /**
   * A single-line PrettyPrinter collects the output of print, so toString shows the same fields as
   * the multi-line form.
   */
  override fun toString() = PrettyPrinter().singleLine().let { print(it); it }.toString()
}
