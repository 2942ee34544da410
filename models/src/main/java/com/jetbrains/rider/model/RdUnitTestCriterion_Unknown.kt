/*
 * Holds an RdUnitTestCriterion whose type id is not recognized locally, keeping that id and the
 * raw payload bytes. The companion marshaller can write such a value back only by emitting those
 * bytes, and reading one through it always throws.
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

class RdUnitTestCriterion_Unknown(
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdUnitTestCriterion(), IUnknownInstance {
  //companion
  
  companion object : IMarshaller<RdUnitTestCriterion_Unknown> {
    override val _type: KClass<RdUnitTestCriterion_Unknown> = RdUnitTestCriterion_Unknown::class
    
    /**
     * Fixed type id this marshaller is registered under.
     */
    override val id: RdId get() = RdId(-2627874063505994543)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUnitTestCriterion_Unknown {
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUnitTestCriterion_Unknown)  {
      // Writes the stored bytes as they are, with no id or length prefix, so unknownBytes must
      // already hold the complete payload.
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Equality depends on runtime class alone: neither unknownId nor unknownBytes is compared, and
    // hashCode returns 0 to match.
    if (other == null || other::class != this::class) return false
    
    other as RdUnitTestCriterion_Unknown
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int {
    var __r = 0
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("RdUnitTestCriterion_Unknown (")
    printer.print(")")
  }
  
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
