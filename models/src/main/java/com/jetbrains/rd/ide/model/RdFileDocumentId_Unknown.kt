/*
 * Stands in for a file document id whose concrete subtype was not recognised, keeping its
 * unknownId and raw unknownBytes next to the inherited filePath and protocol. The companion cannot
 * read such values, because read throws, so instances are built directly from those four values.
 * write puts filePath, then protocol, then the raw bytes into the buffer. Equality, hashing and
 * printing use only filePath and protocol.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

import kotlin.reflect.KClass

class RdFileDocumentId_Unknown(
  filePath: String,
  protocol: String,
  override val unknownId: RdId,
  val unknownBytes: ByteArray
) : RdFileDocumentId(filePath, protocol), IUnknownInstance {
  //companion
  
  companion object : IMarshaller<RdFileDocumentId_Unknown> {
    override val _type: KClass<RdFileDocumentId_Unknown> = RdFileDocumentId_Unknown::class
    
    override val id: RdId get() = RdId(209208970691920674L)
    
    /**
     * Reading through this marshaller always fails with NotImplementedError, so any path that
     * needs an instance must call the constructor.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFileDocumentId_Unknown  {
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFileDocumentId_Unknown)  {
      // With no "Protocol" intern root in the context the path goes out as a plain string;
      // otherwise the interned id is written, followed by the string itself only when that id is
      // not valid.
      val __internRootforfilePath = ctx.internRoots["Protocol"]
      if (__internRootforfilePath == null) buffer.writeString(value.filePath) else {
        val id = __internRootforfilePath.intern(value.filePath)
        buffer.writeInternId(id)
        if (!id.isValid) { buffer.writeString(value.filePath) }
      }
      
      // Same interning scheme as filePath, under the same "Protocol" root key.
      val __internRootforprotocol = ctx.internRoots["Protocol"]
      if (__internRootforprotocol == null) buffer.writeString(value.protocol) else {
        val id = __internRootforprotocol.intern(value.protocol)
        buffer.writeInternId(id)
        if (!id.isValid) { buffer.writeString(value.protocol) }
      }
      // The kept bytes are written last, after both string fields.
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other::class != this::class) return false
    
    other as RdFileDocumentId_Unknown
    
    // unknownId and unknownBytes are not compared, so two unknown ids with equal strings but
    // different payloads are equal.
    if (filePath != other.filePath) return false
    if (protocol != other.protocol) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var __r = 0
    __r = __r*31 + filePath.hashCode()
    __r = __r*31 + protocol.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("RdFileDocumentId_Unknown (")
    printer.indent {
      print("filePath = "); filePath.print(printer); println()
      print("protocol = "); protocol.print(printer); println()
    }
    printer.print(")")
  }
  
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
