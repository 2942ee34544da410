/*
 * Stands in for an ActionDescriptionBaseModel whose type id is not recognised on this side,
 * holding that id and the raw bytes of its payload. The companion marshaller writes those bytes
 * out as they stand and refuses to read, so instances have to be made through the constructor.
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
 * Placeholder for an [ActionDescriptionBaseModel] of a type not known here; it keeps the raw bytes and writes them back unchanged.
 */
class ActionDescriptionBaseModel_Unknown(
  override val unknownId: RdId,
  val unknownBytes: ByteArray
) : ActionDescriptionBaseModel(), IUnknownInstance {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other?.javaClass != javaClass) return false

    other as ActionDescriptionBaseModel_Unknown

    
    return true
  }
  
  override fun hashCode(): Int = 0
  override fun print(printer: PrettyPrinter) {
    printer.println("ActionDescriptionBaseModel_Unknown (")
    printer.print(")")
  }
  override fun toString(): String {
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
  
  
  companion object : IMarshaller<ActionDescriptionBaseModel_Unknown> {
    override val _type: KClass<ActionDescriptionBaseModel_Unknown> = ActionDescriptionBaseModel_Unknown::class
    /**
     * The getter builds a new RdId on every access, always from the same fixed value.
     */
    override val id: RdId get() = RdId(5047838608669958640L)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ActionDescriptionBaseModel_Unknown {
      // Reading through this marshaller always throws, so the only way to get an instance is the
      // constructor, with the bytes already captured.
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ActionDescriptionBaseModel_Unknown) {
      // Only the stored bytes are written, with no id or other fields added here, so the payload
      // goes out unchanged.
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
  }
}
