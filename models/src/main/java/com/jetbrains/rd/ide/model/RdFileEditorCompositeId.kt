/*
 * Identifies an editor composite by a file id, a client string, an index and the owning project,
 * and turns it into bytes and back. write sends projectId, then fileId, then clientId, then index,
 * and read takes them back in that same order. The order differs from the constructor's parameter
 * order, so both methods must change together. fileId goes through the context's polymorphic
 * serializers because RdFileId is abstract. All four fields take part in equals and hashCode.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

import kotlin.reflect.KClass

class RdFileEditorCompositeId (
  val fileId: RdFileId,
  val clientId: String,
  val index: Int,
  projectId: RdProjectId
) :
  RdProjectAware(
    projectId
  )
 {
  //companion
  
  companion object : IMarshaller<RdFileEditorCompositeId> {
    override val _type: KClass<RdFileEditorCompositeId> = RdFileEditorCompositeId::class
    
    override val id: RdId get() = RdId(4269945198256496532L)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFileEditorCompositeId  {
      // projectId comes first on the wire even though the constructor takes it last, matching
      // write below.
      val projectId = RdProjectId.read(ctx, buffer)
      // RdFileId is passed as the abstract declaration, so the concrete subtype is chosen from the
      // data rather than fixed here.
      val fileId = ctx.serializers.readPolymorphic(ctx, buffer, RdFileId)
      val clientId = buffer.readString()
      val index = buffer.readInt()
      return RdFileEditorCompositeId(fileId, clientId, index, projectId)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFileEditorCompositeId)  {
      RdProjectId.write(ctx, buffer, value.projectId)
      ctx.serializers.writePolymorphic(ctx, buffer, value.fileId)
      buffer.writeString(value.clientId)
      buffer.writeInt(value.index)
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other::class != this::class) return false
    
    other as RdFileEditorCompositeId
    
    if (fileId != other.fileId) return false
    if (clientId != other.clientId) return false
    if (index != other.index) return false
    // The inherited projectId is compared too, so equal file, client and index in different
    // projects are different ids.
    if (projectId != other.projectId) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var __r = 0
    __r = __r*31 + fileId.hashCode()
    __r = __r*31 + clientId.hashCode()
    __r = __r*31 + index.hashCode()
    // Each step is r*31 plus the field hash, so field order matters: hashes a and b give a*31+b,
    // not b*31+a.
    __r = __r*31 + projectId.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("RdFileEditorCompositeId (")
    printer.indent {
      print("fileId = "); fileId.print(printer); println()
      print("clientId = "); clientId.print(printer); println()
      print("index = "); index.print(printer); println()
      print("projectId = "); projectId.print(printer); println()
    }
    printer.print(")")
  }
  
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
