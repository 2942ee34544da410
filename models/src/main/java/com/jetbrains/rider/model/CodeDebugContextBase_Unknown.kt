/*
 * Stands in for a CodeDebugContextBase subtype whose id the reader does not recognise, keeping
 * that id and the raw payload so the value can be sent on unchanged. The companion marshaller only
 * writes. Reading through it always throws, so instances must be built directly from unknownId and
 * unknownBytes. Printing shows only the class name, never the bytes or the id.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.NotImplementedError
import kotlin.reflect.KClass

/**
 *  This class is used to deserialize instances of class [CodeDebugContextBase] 
 *  whose actual class is not known.
 *  It preserve unknown bytes inside and reserialize them as is.
 */
class CodeDebugContextBase_Unknown(override val unknownId: RdId, val unknownBytes: ByteArray): CodeDebugContextBase(),
  IUnknownInstance {
  
  companion object : IMarshaller<CodeDebugContextBase_Unknown> {
    override val _type: KClass<CodeDebugContextBase_Unknown> = CodeDebugContextBase_Unknown::class
    
    override val id: RdId get() = RdId(-7313143377359068296)
    
    @Suppress("UNUSED_PARAMETER")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeDebugContextBase_Unknown {
      // Always throws NotImplementedError because a payload of unknown shape has no field layout
      // this class could parse. Any path that routes reads to this marshaller ends in that error.
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeDebugContextBase_Unknown) {
      // Copies unknownBytes out verbatim, with no length prefix or id added by this method, so the
      // output is exactly what was captured.
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
    
  }
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other::class != this::class) return false
    
    other as CodeDebugContextBase_Unknown
    
    return true
  }
  override fun hashCode(): Int {
    return 0
  }
  override fun print(printer: PrettyPrinter)  {
    // No fields are printed, so two instances with different bytes produce the same text.
    printer.println("CodeDebugContextBase_Unknown (")
    printer.print(")")
  }
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
