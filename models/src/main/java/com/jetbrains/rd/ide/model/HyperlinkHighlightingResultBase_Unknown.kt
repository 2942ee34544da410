/*
 * Holds a HyperlinkHighlightingResultBase value whose concrete type the receiver did not
 * recognise. It keeps the received id and the raw bytes so the value can be written out again. The
 * companion marshaller only writes: reading through it always throws, so instances must be built
 * directly from an id and payload that were already read.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Unknown instance received during communication.
 * Instances are persisted as is, i.e. raw uninterpreted binary data.
 */
class HyperlinkHighlightingResultBase_Unknown(
  unknownId: RdId,
  val unknownBytes: kotlin.ByteArray) : HyperlinkHighlightingResultBase(), IUnknownInstance {
  companion object : IMarshaller<HyperlinkHighlightingResultBase_Unknown> {
    override val _type: KClass<HyperlinkHighlightingResultBase_Unknown> = HyperlinkHighlightingResultBase_Unknown::class
    override val id: RdId get() = RdId(3713920086485277498)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) : HyperlinkHighlightingResultBase_Unknown {
      // Any attempt to decode through this marshaller fails with NotImplementedError, so callers
      // must construct instances themselves.
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: HyperlinkHighlightingResultBase_Unknown) {
      // The bytes are written raw rather than through writeByteArray, so the stored payload is
      // emitted exactly as kept, with no framing added here.
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
    
    
  }
  //fields
  override val unknownId: RdId = unknownId
  //methods
  override fun equals(other: Any?) : Boolean {
    if (this === other) return true
    // An exact class match is required, so an instance of a subclass never equals this one.
    if (other == null || other::class != this::class) return false
    
    other as HyperlinkHighlightingResultBase_Unknown
    
    // No field is compared, so any two instances of this class are equal whatever their unknownId
    // or unknownBytes.
    return true
  }
  //hash code trait
  override fun hashCode() : Int {
    var __r = 0
    // The constant 0 keeps hashCode consistent with equals treating all instances alike.
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("HyperlinkHighlightingResultBase_Unknown (")
    // Only the type name is printed; the id and bytes are left out.
    printer.print(")")
  }
}
