/*
 * Identifies an editor document by a project model element id on top of the file path and protocol
 * held by RdFileDocumentId. The companion marshaller writes both base strings through the
 * context's interning table, then the element id as a plain int. `read` mirrors that order and
 * then builds the object. `equals`, `hashCode` and `print` cover all three values.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readInterned
import com.jetbrains.rd.framework.writeInterned
import com.jetbrains.rd.ide.model.RdFileDocumentId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdProjectFileDocumentId(
  val projectModelElementId: Int,
  filePath: String,
  protocol: String
) : RdFileDocumentId(
  filePath,
  protocol
) {
  //companion
  
  companion object : IMarshaller<RdProjectFileDocumentId> {
    override val _type: KClass<RdProjectFileDocumentId> = RdProjectFileDocumentId::class
    override val id: RdId get() = RdId(6382420488010548486)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectFileDocumentId  {
      // Both strings use the same "Protocol" intern key as `write`; the key and the order of these
      // two reads must match the writer for the intern lookups to line up.
      val filePath = ctx.readInterned(buffer, "Protocol") { _, _ -> buffer.readString() }
      val protocol = ctx.readInterned(buffer, "Protocol") { _, _ -> buffer.readString() }
      // The id comes after the two interned strings, matching `write`, so it is read last.
      val projectModelElementId = buffer.readInt()
      return RdProjectFileDocumentId(projectModelElementId, filePath, protocol)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectFileDocumentId)  {
      // `writeInterned` hands the lambda the value to put on the wire, and the lambda writes it as
      // a raw string.
      ctx.writeInterned(buffer, value.filePath, "Protocol") { _, _, internedValue -> buffer.writeString(internedValue) }
      ctx.writeInterned(buffer, value.protocol, "Protocol") { _, _, internedValue -> buffer.writeString(internedValue) }
      buffer.writeInt(value.projectModelElementId)
    }
    
    
  }
  
  //equals trait
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Uses exact class equality, so a subclass instance with the same three values is never equal.
    if (other == null || other::class != this::class) return false
    
    other as RdProjectFileDocumentId
    
    if (projectModelElementId != other.projectModelElementId) return false
    if (filePath != other.filePath) return false
    if (protocol != other.protocol) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var __r = 0
    // Folds fields as r*31 + hash starting from 0, in the same order that `equals` compares them.
    __r = __r*31 + projectModelElementId.hashCode()
    __r = __r*31 + filePath.hashCode()
    __r = __r*31 + protocol.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdProjectFileDocumentId (")
    printer.indent {
      print("projectModelElementId = "); projectModelElementId.print(printer); println()
      print("filePath = "); filePath.print(printer); println()
      print("protocol = "); protocol.print(printer); println()
    }
    printer.print(")")
  }
  
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
