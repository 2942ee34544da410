/*
 * Stands in for an RdExecutionInfo inheritor whose type id this side does not recognise, keeping
 * that id and the object's raw bytes so they can be written back out. Its marshaller can only
 * write; such objects are built elsewhere from a size that is already known. Any two instances
 * compare equal and hash to zero, because neither the id nor the bytes take part in equality.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/* Stub for an instance of an inheritor this side does not know; it keeps the raw bytes and cannot be read via serializer. */
class RdExecutionInfo_Unknown(override val unknownId: RdId, val unknownBytes: ByteArray) : RdExecutionInfo(), IUnknownInstance {
  
  companion object : IMarshaller<RdExecutionInfo_Unknown> {
    override val _type: KClass<RdExecutionInfo_Unknown> = RdExecutionInfo_Unknown::class
    override val id: RdId = RdId(-7702474398098119636L)
    
    @Suppress("UNUSED_PARAMETER")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdExecutionInfo_Unknown {
      // Reading always throws, because only a declaration that is given the object's size can
      // capture its bytes.
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdExecutionInfo_Unknown)  {
      // The stored bytes are written as they are, with no length prefix.
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
    
  }
  //equals trait: fields are not mentioned in equals
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other.javaClass != this.javaClass) return false
    other as RdExecutionInfo_Unknown
    return true
  }
  override fun hashCode(): Int  {
    var __r = 0
    return __r
  }
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdExecutionInfo_Unknown (")
    printer.print(")")
  }
  override fun toString() = PrettyPrinter().singleLine().also(::print).toString()
}
