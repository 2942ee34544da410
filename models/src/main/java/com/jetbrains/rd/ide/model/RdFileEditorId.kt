/*
 * Identifies one editor inside a composite by the composite id, a provider string and an index. It
 * is written as the composite's own fields, then providerId, then index, and read back in the same
 * order. equals and hashCode are written out by hand in the data class body, so Kotlin does not
 * generate its own versions of them.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

import kotlin.reflect.KClass

data class RdFileEditorId (
  val compositeId: RdFileEditorCompositeId,
  val providerId: String,
  val index: Int
) : IPrintable {
  //companion
  
  companion object : IMarshaller<RdFileEditorId> {
    override val _type: KClass<RdFileEditorId> = RdFileEditorId::class
    
    override val id: RdId get() = RdId(-8135015893844232375L)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFileEditorId  {
      // The composite is read with its own marshaller rather than polymorphically, so its fields
      // sit directly at the start with nothing before them. It must mirror the write call below.
      val compositeId = RdFileEditorCompositeId.read(ctx, buffer)
      val providerId = buffer.readString()
      val index = buffer.readInt()
      return RdFileEditorId(compositeId, providerId, index)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFileEditorId)  {
      RdFileEditorCompositeId.write(ctx, buffer, value.compositeId)
      buffer.writeString(value.providerId)
      buffer.writeInt(value.index)
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other::class != this::class) return false
    
    other as RdFileEditorId
    
    if (compositeId != other.compositeId) return false
    if (providerId != other.providerId) return false
    // This index is separate from the composite's index, and both must match for equality.
    if (index != other.index) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var __r = 0
    __r = __r*31 + compositeId.hashCode()
    __r = __r*31 + providerId.hashCode()
    // Hash folds composite, provider and index in that order, e.g. hashes 1, 2, 3 give
    // ((1*31)+2)*31+3 = 1026.
    __r = __r*31 + index.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("RdFileEditorId (")
    printer.indent {
      print("compositeId = "); compositeId.print(printer); println()
      print("providerId = "); providerId.print(printer); println()
      print("index = "); index.print(printer); println()
    }
    printer.print(")")
  }
}
