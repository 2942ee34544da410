/*
 * Represents an RdCommandGroupId that has no fields. Its marshaller writes no bytes and reads back
 * a fresh instance, so any two instances are equal and hash to 0.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdEditGroupId (
) : RdCommandGroupId() {
  
  companion object : IMarshaller<RdEditGroupId> {
    override val _type: KClass<RdEditGroupId> = RdEditGroupId::class
    
    override val id: RdId get() = RdId(-3833711400397122645)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditGroupId  {
      // Nothing is read from the buffer because write puts nothing there, so adding a field needs
      // matching steps in both methods.
      return RdEditGroupId()
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditGroupId)  {
    }
    
    
  }
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null || other::class != this::class) return false
    
    other as RdEditGroupId
    
    // With no fields to compare, reaching this line means the classes match, so distinct instances
    // count as equal.
    return true
  }
  override fun hashCode(): Int  {
    var __r = 0
    return __r
  }
  override fun print(printer: PrettyPrinter) {
    printer.println("RdEditGroupId (")
    printer.print(")")
  }
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
