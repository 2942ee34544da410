/*
 * Describes a code element by its ElementKind, a fully qualified name string and an assembly name
 * string. The companion marshaller writes kind, fqn and assembly in that order, and read rebuilds
 * the object from the same sequence. Because it is a data class, equality, hashing and copying
 * come from these three properties.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class Element (
  val kind: ElementKind,
  val fqn: String,
  val assembly: String
) : IPrintable {
  
  companion object : IMarshaller<Element> {
    override val _type: KClass<Element> = Element::class
    override val id: RdId get() = RdId(587165993833L)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): Element  {
      // Field order here must mirror write: enum kind first, then fqn, then assembly, or the
      // strings land in the wrong properties.
      val kind = buffer.readEnum<ElementKind>()
      val fqn = buffer.readString()
      val assembly = buffer.readString()
      return Element(
        kind,
        fqn,
        assembly
      )
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: Element)  {
      buffer.writeEnum(value.kind)
      buffer.writeString(value.fqn)
      buffer.writeString(value.assembly)
    }
    
    
  }
  /**
   * Prints each property on its own indented line between "Element (" and ")".
   */
  override fun print(printer: PrettyPrinter)  {
    printer.println("Element (")
    printer.indent {
      print("kind = "); kind.print(printer); println()
      print("fqn = "); fqn.print(printer); println()
      print("assembly = "); assembly.print(printer); println()
    }
    printer.print(")")
  }
}
