/*
 * A response whose concrete type id was not recognised: the three base fields, the unknown id, and
 * the raw bytes after those fields. Instances are built by
 * RdEntityFrameworkResponseBase.readUnknownInstance, because reading through this marshaller
 * always throws. write re-emits the fields in the order readUnknownInstance parsed them, then
 * appends the raw bytes, so the tail lands directly after the fields as it did when read.
 * Equality, hashing and printing cover only the three base fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdEntityFrameworkResponseBase_Unknown(
  title: String, 
  isSuccessful: Boolean, 
  processLog: String, 
  override val unknownId: RdId, 
  val unknownBytes: ByteArray
) : RdEntityFrameworkResponseBase(title, isSuccessful, processLog), IUnknownInstance {
  companion object : IMarshaller<RdEntityFrameworkResponseBase_Unknown> {
    override val _type: KClass<RdEntityFrameworkResponseBase_Unknown> = RdEntityFrameworkResponseBase_Unknown::class
    override val id: RdId get() = RdId(-3690476875546631757L)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEntityFrameworkResponseBase_Unknown {
      // Always throws; without the object size, this marshaller cannot tell where the raw tail
      // ends.
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEntityFrameworkResponseBase_Unknown)  {
      // The order must match readUnknownInstance (title, isSuccessful, processLog) so the raw tail
      // follows the same prefix it was read after.
      buffer.writeString(value.title)
      buffer.writeBool(value.isSuccessful)
      buffer.writeString(value.processLog)
      // Written without a length, so a reader depends on the enclosing size to split these bytes
      // off.
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other::class != this::class) return false
    
    other as RdEntityFrameworkResponseBase_Unknown
    
    // unknownId and unknownBytes are left out, so instances that differ only in them are equal and
    // hash alike.
    if (title != other.title) return false
    if (isSuccessful != other.isSuccessful) return false
    if (processLog != other.processLog) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int {
    // Same 31-based fold as RdEntityFrameworkResponse, over the three inherited fields.
    var __r = 0
    __r = __r*31 + title.hashCode()
    __r = __r*31 + isSuccessful.hashCode()
    __r = __r*31 + processLog.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("RdEntityFrameworkResponseBase_Unknown (")
    printer.indent {
      print("title = "); title.print(printer); println()
      print("isSuccessful = "); isSuccessful.print(printer); println()
      print("processLog = "); processLog.print(printer); println()
    }
    printer.print(")")
  }
  override fun toString(): String {
    // Gives the one-line form of print's output.
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
}
