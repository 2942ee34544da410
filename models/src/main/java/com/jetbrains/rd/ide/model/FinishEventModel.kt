/*
 * Holds a finish event's result kind along with the build id, event id, optional parent id, time
 * and message passed on to BuildEventModel, and serializes it through its companion marshaller.
 * Its wire layout, equality, hashing and printing follow the same pattern as
 * FinishBuildEventModel, but it is a distinct class with its own type id, so the two never compare
 * equal. read must consume fields in exactly the order write emits them: the five base values
 * first, then the result kind.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class FinishEventModel(
  val buildResult: BuildResultKindModel, buildId: Long, id: Long, parentId: Long?, eventTime: Long, message: String) : BuildEventModel(buildId, id, parentId, eventTime, message)  {
  //companion
  
  companion object : IMarshaller<FinishEventModel> {
    override val _type: KClass<FinishEventModel> = FinishEventModel::class
    /**
     * This constant identifies the type to the peer and differs from FinishBuildEventModel's id,
     * which keeps the two apart despite identical layouts.
     */
    override val id: RdId get() = RdId(-6031257320464649259)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FinishEventModel  {
      val buildId = buffer.readLong()
      val id = buffer.readLong()
      // The boolean says whether a long follows; when it is false the parent stays null and the
      // next long read is eventTime.
      val parentId = if (buffer.readBoolean()) buffer.readLong() else null
      val eventTime = buffer.readLong()
      val message = buffer.readString()
      // Decodes the int ordinal written last by write; it relies on both sides declaring
      // BuildResultKindModel constants in the same order.
      val buildResult = buffer.readEnum<BuildResultKindModel>()
      val res = FinishEventModel(buildResult, buildId, id, parentId, eventTime, message)
      return res
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FinishEventModel)  {
      buffer.writeLong(value.buildId)
      buffer.writeLong(value.id)
      buffer.writeNullable(value.parentId) { buffer.writeLong(it) }
      buffer.writeLong(value.eventTime)
      buffer.writeString(value.message)
      // The enum is stored by position, not name, so only its index travels.
      buffer.writeInt(value.buildResult.ordinal)
    }
    
    
  }
  //equals trivial
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // null or any other class yields false before the cast below, so the cast cannot fail.
    if (other == null || other::class != this::class) return false
    
    other as FinishEventModel
    
    if (buildResult != other.buildResult) return false
    if (buildId != other.buildId) return false
    if (id != other.id) return false
    if (parentId != other.parentId) return false
    if (eventTime != other.eventTime) return false
    if (message != other.message) return false
    
    return true
  }
  //hash code trivial
  override fun hashCode(): Int  {
    var __r = 0
    __r = __r*31 + buildResult.hashCode()
    __r = __r*31 + buildId.hashCode()
    __r = __r*31 + id.hashCode()
    // The null branch contributes 0 and keeps the fold defined when there is no parent.
    __r = __r*31 + if (parentId != null) parentId.hashCode() else 0
    __r = __r*31 + eventTime.hashCode()
    __r = __r*31 + message.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("FinishEventModel (")
    printer.indent {
      print("buildResult = "); buildResult.print(printer); println()
      print("buildId = "); buildId.print(printer); println()
      print("id = "); id.print(printer); println()
      print("parentId = "); parentId.print(printer); println()
      print("eventTime = "); eventTime.print(printer); println()
      print("message = "); message.print(printer); println()
    }
    printer.print(")")
  }
  
  override fun toString(): String  {
    // A fresh single-line printer per call means toString output has no line breaks.
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
}
