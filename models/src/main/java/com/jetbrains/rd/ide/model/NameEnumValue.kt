/*
 * Holds a name paired with an enum given as a type string and an ordinal, as an immutable value
 * that extends NameValue. The companion marshaller writes the name, then the enum string, then the
 * ordinal, and reads them in the same order. Equality and hashing use all three fields. toString
 * reuses the pretty printer on one line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class NameEnumValue (
  val enum: String,
  val ordinal: Int,
  name: String
  ) : NameValue (
  name
  ){
  companion object : IMarshaller<NameEnumValue> {
    override val _type: KClass<NameEnumValue> = NameEnumValue::class
    
    @Suppress("UNCHECKED_CAST")
    override val id: RdId get() = RdId(-7027807223633838766)
    
    /**
     * The ordinal is read as a plain Int with no range check, so negative or out-of-range ordinals
     * are kept as they are.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NameEnumValue  {
      val name = buffer.readString()
      val enum = buffer.readString()
      val ordinal = buffer.readInt()
      // Arguments are reordered here: the name comes off the wire first but goes last into the
      // constructor.
      return NameEnumValue(enum, ordinal, name)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NameEnumValue)  {
      buffer.writeString(value.name)
      buffer.writeString(value.enum)
      buffer.writeInt(value.ordinal)
    }
    
    private fun printFields(value: NameEnumValue, printer: PrettyPrinter, indentPrinter: PrettyPrinter) {
      with (indentPrinter) {
        print("enum = "); value.enum.print(printer); println()
        print("ordinal = "); value.ordinal.print(printer); println()
        print("name = "); value.name.print(printer); println()
      }
    }
  }
  
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // Requiring the exact same class means two values with equal fields but different subclasses
    // are not equal.
    if (other == null || other::class != this::class) return false
    
    other as NameEnumValue
    
    if (enum != other.enum) return false
    if (ordinal != other.ordinal) return false
    if (name != other.name) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    // Example: enum "a" (97), ordinal 2 and name "b" (98) give 97, then 97*31+2 = 3009, then
    // 3009*31+98 = 93377.
    var __r = 0
    __r = __r*31 + enum.hashCode()
    __r = __r*31 + ordinal.hashCode()
    __r = __r*31 + name.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("NameEnumValue (")
    printer.indent {
      NameEnumValue.Companion.printFields(this@NameEnumValue, printer, this)
    }
    printer.print(")")
  }
  override fun toString() = PrettyPrinter().singleLine().let { print(it); it }.toString()
}
