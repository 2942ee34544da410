/*
 * Describes icon data as a Long identity, an isSvg flag and a byte array. The companion marshaller
 * writes identity, then the flag, then the bytes through writeByteArray, and read consumes them in
 * the same order. Equality and hash code depend on identity alone, so instances with equal
 * identity compare equal even when isSvg or data differ.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class IconDataModel (
  val identity: Long,
  val isSvg: Boolean,
  val data: kotlin.ByteArray
) : IPrintable {
  //companion
  
  companion object : IMarshaller<IconDataModel> {
    override val _type: KClass<IconDataModel> = IconDataModel::class
    override val id: RdId get() = RdId(7533315886305204179)
    
    /**
     * The read order mirrors write; changing one without the other misaligns every field after the
     * change.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IconDataModel {
      val identity = buffer.readLong()
      val isSvg = buffer.readBool()
      val data = buffer.readByteArray()
      return IconDataModel(identity, isSvg, data)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IconDataModel) {
      buffer.writeLong(value.identity)
      buffer.writeBool(value.isSvg)
      buffer.writeByteArray(value.data)
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other::class != this::class) return false
    
    other as IconDataModel
    
    if (identity != other.identity) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int {
    var __r = 0
    // For identity 5 this gives 0*31 + 5 = 5, since a Long's hash is its value XOR its upper 32
    // bits.
    __r = __r*31 + identity.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("IconDataModel (")
    printer.indent {
      print("identity = "); identity.print(printer); println()
      print("isSvg = "); isSvg.print(printer); println()
      // The data bytes are printed through the print extension imported for this purpose.
      print("data = "); data.print(printer); println()
    }
    printer.print(")")
  }
}
