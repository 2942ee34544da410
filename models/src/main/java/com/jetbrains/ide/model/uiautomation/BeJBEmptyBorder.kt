/*
 * Represents an empty border defined only by its insets, sent over the rd protocol by handing the
 * insets to BeMargin's own marshaller. Equality, hashing and printing likewise defer to the
 * BeMargin value, so two borders are equal exactly when their insets compare equal.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class BeJBEmptyBorder (
  val insets: BeMargin
) : BeAbstractBorder()
{
  
  companion object : IMarshaller<BeJBEmptyBorder> {
    override val _type: KClass<BeJBEmptyBorder> = BeJBEmptyBorder::class
    override val id: RdId get() = RdId(4128879044487252875)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeJBEmptyBorder  {
      // Reading and writing go through BeMargin.read and BeMargin.write with the same ctx, so this
      // type adds no bytes of its own. Its wire form therefore follows whatever BeMargin writes.
      val insets = BeMargin.read(ctx, buffer)
      return BeJBEmptyBorder(insets)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeJBEmptyBorder)  {
      BeMargin.write(ctx, buffer, value.insets)
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null || other::class != this::class) return false
    
    other as BeJBEmptyBorder
    
    if (insets != other.insets) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var __r = 0
    // With one field, the hash equals insets.hashCode(), which keeps it consistent with equals,
    // since equals compares only insets.
    __r = __r*31 + insets.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("BeJBEmptyBorder (")
    printer.indent {
      // insets is printed by its own print method inside the indented block, after the "insets = "
      // label.
      print("insets = "); insets.print(printer); println()
    }
    printer.print(")")
  }
  
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
