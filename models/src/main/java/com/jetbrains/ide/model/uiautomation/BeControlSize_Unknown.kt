/*
 * Holds a BeControlSize value of an unrecognised subtype, keeping its id and raw bytes so they can
 * be written back unchanged. Its companion never reads; it only writes the stored bytes. Equality,
 * hashing and printing ignore both fields.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

public class BeControlSize_Unknown (
  override val unknownId: RdId,
  val unknownBytes: ByteArray
) : BeControlSize(), IUnknownInstance {
  public companion object : IMarshaller<BeControlSize_Unknown> {
    override val _type: KClass<BeControlSize_Unknown> = BeControlSize_Unknown::class
    
    override val id: RdId get() = RdId(5550896394840985683)
    
    /**
     * This method throws on every call, so instances come only from the constructor.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeControlSize_Unknown {
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    /**
     * Emits just the raw bytes, with no id or length prefix in front of them.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeControlSize_Unknown) = buffer.run {
      writeByteArrayRaw(value.unknownBytes)
    }
    
    
  }
  
  /**
   * Any two instances of this class compare equal whatever their unknownId or unknownBytes, which
   * matches the constant hash code of zero.
   */
  override fun equals(other: Any?): Boolean{
    if (this === other) return true
    if (other == null || other::class != this::class) return false
    
    other as BeControlSize_Unknown
    
    return true
  }
  
  override fun hashCode(): Int  = 0
  override fun print(printer: PrettyPrinter)  {
    printer.println("BeControlSize_Unknown (")
    printer.print(")")
  }
  override fun toString(): String = PrettyPrinter().singleLine().let { print(it); it.toString() }
}
