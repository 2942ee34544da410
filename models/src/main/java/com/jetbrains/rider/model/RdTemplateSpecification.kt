/*
 * Carries a template specification as three strings (id, name and value) across an rd protocol
 * connection, with value-based equality, hashing and indented pretty-printing. The companion
 * object is the marshaller: write emits the three strings in declaration order, and read rebuilds
 * an instance from them in that same order. Both ends must therefore agree on the field order.
 * Instances are immutable, so nothing is shared beyond the values themselves.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

public data class RdTemplateSpecification (
  val id: String,
  val name: String,
  val value: String
) : IPrintable {
  //companion
  
  public companion object : IMarshaller<RdTemplateSpecification> {
    override val _type: KClass<RdTemplateSpecification> = RdTemplateSpecification::class
    
    /**
     * The getter builds a new RdId from the same fixed constant on each access. That constant
     * identifies this marshaller, so it has to stay unchanged.
     */
    override val id: RdId get() = RdId(-2209000056893529596)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTemplateSpecification  {
      // The reads must mirror write exactly (id, then name, then value). Swapping two reads would
      // silently put strings into the wrong fields.
      val id = buffer.readString()
      val name = buffer.readString()
      val value = buffer.readString()
      return RdTemplateSpecification(id, name, value)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTemplateSpecification)  {
      buffer.writeString(value.id)
      buffer.writeString(value.name)
      buffer.writeString(value.value)
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // This checks for an exact class match rather than using an is-check, so only instances of
    // this very class can compare equal.
    if (other == null || other.javaClass != this.javaClass) return false
    
    other as RdTemplateSpecification
    
    if (id != other.id) return false
    if (name != other.name) return false
    if (value != other.value) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var result = 0
    result = result*31 + id.hashCode()
    result = result*31 + name.hashCode()
    result = result*31 + value.hashCode()
    return result
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdTemplateSpecification (")
    printer.indent {
      print("id = "); id.print(printer); println()
      print("name = "); name.print(printer); println()
      print("value = "); value.print(printer); println()
    }
    printer.print(")")
  }
}
