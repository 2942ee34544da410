/*
 * Pairs a name with a non-null IconModel as an immutable value that extends NameValue. The
 * marshaller writes the name as a string, then writes the icon through the context's polymorphic
 * serializers, so the icon's own type travels with it. Reading follows the same order. Equality
 * and hashing use the name and the icon's own equals and hashCode.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class NameIconValue (
  val value: IconModel,
  name: String
  ) : NameValue (
  name
  ){
  companion object : IMarshaller<NameIconValue> {
    override val _type: KClass<NameIconValue> = NameIconValue::class
    
    @Suppress("UNCHECKED_CAST")
    override val id: RdId get() = RdId(-7027804120004837158)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NameIconValue  {
      val name = buffer.readString()
      // Polymorphic reading restores whichever IconModel subtype was written; IconModel is the
      // type passed for reading it.
      val value = ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel)
      return NameIconValue(value, name)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NameIconValue)  {
      buffer.writeString(value.name)
      // The icon goes through writePolymorphic, not a fixed marshaller, so that read can tell
      // which subtype to build.
      ctx.serializers.writePolymorphic(ctx, buffer, value.value)
    }
    
    private fun printFields(value: NameIconValue, printer: PrettyPrinter, indentPrinter: PrettyPrinter) {
      with (indentPrinter) {
        print("value = "); value.value.print(printer); println()
        print("name = "); value.name.print(printer); println()
      }
    }
  }
  
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null || other::class != this::class) return false
    
    other as NameIconValue
    
    // Icon comparison depends on how the IconModel subtype defines equals.
    if (value != other.value) return false
    if (name != other.name) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    // The result follows the same 31-multiplier scheme as the other name values: the icon's hash
    // first, then the name's.
    var __r = 0
    __r = __r*31 + value.hashCode()
    __r = __r*31 + name.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("NameIconValue (")
    printer.indent {
      NameIconValue.Companion.printFields(this@NameIconValue, printer, this)
    }
    printer.print(")")
  }
  override fun toString() = PrettyPrinter().singleLine().let { print(it); it }.toString()
}
