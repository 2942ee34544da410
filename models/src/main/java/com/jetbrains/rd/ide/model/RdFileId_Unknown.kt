/*
 * Represents an RdFileId variant whose type id this side does not recognize, holding that id and
 * its undecoded bytes. Its marshaller only re-emits the stored bytes, and read refuses to run.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdFileId_Unknown (
  override val unknownId: RdId,
  val unknownBytes: ByteArray
) : RdFileId(), IUnknownInstance {
  
  companion object : IMarshaller<RdFileId_Unknown> {
    override val _type: KClass<RdFileId_Unknown> = RdFileId_Unknown::class
    override val id: RdId get() = RdId(3669318724358483111L)
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFileId_Unknown) {
      // Only the stored bytes are written here, and unknownId is not written by this method.
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFileId_Unknown {
      // Always throws, so instances can only be built through the constructor.
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
  }
  
  //equals trait
  
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null || other::class != this::class) return false
    
    other as RdFileId_Unknown
    
    // Neither field is compared, so any two instances are equal. hashCode returns 0 for all of
    // them, which keeps hashing consistent with this equality.
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var __r = 0
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdFileId_Unknown (")
    
    printer.print(")")
  }
  //toString
  override fun toString(): String  {
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
}
