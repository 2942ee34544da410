/*
 * Holds a preview payload whose type id the reader did not recognize, keeping that id and the raw
 * bytes. Instances come from RdIntentionPreviewInfo.readUnknownInstance and never from this
 * marshaller's read, which throws. write emits the stored bytes as they are, so the payload can be
 * sent on unchanged.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdIntentionPreviewInfo_Unknown(
  override val unknownId: RdId,
  val unknownBytes: ByteArray
) : RdIntentionPreviewInfo(), IUnknownInstance {
  //companion
  
  companion object : IMarshaller<RdIntentionPreviewInfo_Unknown> {
    override val _type: KClass<RdIntentionPreviewInfo_Unknown> = RdIntentionPreviewInfo_Unknown::class
    override val id: RdId get() = RdId(-7032378873918147014L)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdIntentionPreviewInfo_Unknown  {
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdIntentionPreviewInfo_Unknown)  {
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
  }
  //equals trait
  override fun equals(other: Any?): Boolean {
    // Any two instances of this class compare equal whatever their id or bytes, and hashCode
    // returns the constant 0 to match.
    if (this === other) return true
    if (other == null || other::class != this::class) return false
    
    other as RdIntentionPreviewInfo_Unknown
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int {
    return 0
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    // The printed form shows neither the id nor the bytes.
    printer.println("RdIntentionPreviewInfo_Unknown (")
    printer.print(")")
  }
  
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
