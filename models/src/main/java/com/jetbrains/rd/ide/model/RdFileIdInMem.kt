/*
 * Identifies an in-memory file by a single descriptor string, and is one concrete RdFileId. Its
 * wire form is just that string, written and read with no other fields. Equality, hashing and
 * printing all depend only on descriptor, so two instances with the same descriptor are
 * interchangeable as map keys.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

import kotlin.reflect.KClass

class RdFileIdInMem (
  val descriptor: String
) : RdFileId()
 {
  //companion
  
  companion object : IMarshaller<RdFileIdInMem> {
    override val _type: KClass<RdFileIdInMem> = RdFileIdInMem::class
    
    override val id: RdId get() = RdId(-3832757426676573676L)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFileIdInMem  {
      val descriptor = buffer.readString()
      return RdFileIdInMem(descriptor)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFileIdInMem)  {
      buffer.writeString(value.descriptor)
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Exact class match is required, so a subclass instance with the same descriptor is not equal.
    if (other == null || other::class != this::class) return false
    
    other as RdFileIdInMem
    
    if (descriptor != other.descriptor) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var __r = 0
    // Starting from 0, the result is simply descriptor.hashCode().
    __r = __r*31 + descriptor.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("RdFileIdInMem (")
    printer.indent {
      print("descriptor = "); descriptor.print(printer); println()
    }
    printer.print(")")
  }
  
  /**
   * Prints the same form as print, but on one line.
   */
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
