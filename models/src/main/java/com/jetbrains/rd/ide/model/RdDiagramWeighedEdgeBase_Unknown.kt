/*
 * Stands in for a weighed edge whose subtype is unknown, holding the decoded weight plus the
 * undecoded remainder as bytes. Its marshaller cannot read; instances have to be built directly,
 * with readUnknownInstance in the base companion as one source. Writing emits the weight and then
 * the bytes, in the same layout readUnknownInstance consumes, so the object's bytes come out in
 * the layout they were read in. Equality, hashing and printing use only the weight.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdDiagramWeighedEdgeBase_Unknown(weight: Int, override val unknownId: RdId, val unknownBytes: ByteArray) : RdDiagramWeighedEdgeBase(weight), IUnknownInstance {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other?.javaClass != javaClass) return false
    other as RdDiagramWeighedEdgeBase_Unknown
    if (weight != other.weight) return false
    return true
  }
  override fun hashCode(): Int  {
    var __r = 0
    // The result equals the weight's own hash, so an edge with weight 5 hashes to 5.
    __r = __r*31 + weight.hashCode()
    return __r
  }
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdDiagramWeighedEdgeBase_Unknown (")
    printer.indent {
      print("weight = "); weight.print(printer); println()
    }
    printer.print(")")
  }
  override fun toString(): String {
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
  
  companion object : IMarshaller<RdDiagramWeighedEdgeBase_Unknown> {
    override val _type: KClass<RdDiagramWeighedEdgeBase_Unknown> = RdDiagramWeighedEdgeBase_Unknown::class
    override val id: RdId get() = RdId(4099793151947157766)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDiagramWeighedEdgeBase_Unknown {
      // Reading always fails here, so this marshaller only serves for writing.
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDiagramWeighedEdgeBase_Unknown) {
      // The weight has to precede the bytes, since readUnknownInstance reads the Int first and
      // treats everything after it as the kept remainder.
      buffer.writeInt(value.weight)
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
    
  }
}
