/*
 * Stands in for a node whose concrete type this side does not know, keeping its type id and raw
 * body bytes so the node can be passed on and written out again. Its marshaller cannot read:
 * instances have to be built directly from an id and bytes. Writing sends only those bytes.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdDiagramNodeBase_Unknown(override val unknownId: RdId, val unknownBytes: ByteArray) : RdDiagramNodeBase(), IUnknownInstance {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other?.javaClass != javaClass) return false
    other as RdDiagramNodeBase_Unknown
    return true
  }
  override fun hashCode(): Int  {
    return 0
  }
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdDiagramNodeBase_Unknown (")
    printer.print(")")
  }
  override fun toString(): String {
    // A single-line printer makes toString give the same text as print, but on one line.
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
  
  companion object : IMarshaller<RdDiagramNodeBase_Unknown> {
    override val _type: KClass<RdDiagramNodeBase_Unknown> = RdDiagramNodeBase_Unknown::class
    /**
     * The getter builds a new RdId from the same fixed constant on every access.
     */
    override val id: RdId get() = RdId(-7261800194164864148)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDiagramNodeBase_Unknown {
      // Reading always fails here, so this marshaller only serves for writing.
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDiagramNodeBase_Unknown) {
      // Only the kept bytes go to the buffer, exactly as stored; the unknown id is not written
      // here.
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
    
  }
}
