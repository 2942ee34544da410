/*
 * Carries a finished build event's result kind plus the build id, event id, optional parent id,
 * time and message it hands to BuildEventModel, and moves it over the protocol through its
 * companion marshaller. write lays the fields out in a fixed order, and read consumes them in that
 * same order to rebuild the object, so the two must change together. equals and hashCode cover all
 * six values, and print builds the text that toString returns on one line.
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

class FinishBuildEventModel(
  val buildResult: BuildResultKindModel, buildId: Long, id: Long, parentId: Long?, eventTime: Long, message: String) : BuildEventModel(buildId, id, parentId, eventTime, message)  {
  //companion
  
  companion object : IMarshaller<FinishBuildEventModel> {
    override val _type: KClass<FinishBuildEventModel> = FinishBuildEventModel::class
    /**
     * Fixed id that tags this type on the wire; the peer must use the same value to pick this
     * marshaller.
     */
    override val id: RdId get() = RdId(7357256389190702679)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FinishBuildEventModel  {
      val buildId = buffer.readLong()
      val id = buffer.readLong()
      // A presence flag comes first, and a long follows only when the flag is true, matching
      // writeNullable in write; for a null parent only the flag is consumed.
      val parentId = if (buffer.readBoolean()) buffer.readLong() else null
      val eventTime = buffer.readLong()
      val message = buffer.readString()
      // The result kind is read last because write puts its ordinal last, so reordering
      // BuildResultKindModel constants changes what a stored ordinal decodes to.
      val buildResult = buffer.readEnum<BuildResultKindModel>()
      val res = FinishBuildEventModel(buildResult, buildId, id, parentId, eventTime, message)
      return res
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FinishBuildEventModel)  {
      buffer.writeLong(value.buildId)
      buffer.writeLong(value.id)
      buffer.writeNullable(value.parentId) { buffer.writeLong(it) }
      buffer.writeLong(value.eventTime)
      buffer.writeString(value.message)
      // Sent as the ordinal int (the third constant goes out as 2), which readEnum turns back into
      // a constant by position.
      buffer.writeInt(value.buildResult.ordinal)
    }
    
    
  }
  //equals trivial
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // Matching on the exact class means another class with identical fields, such as
    // FinishEventModel, never compares equal.
    if (other == null || other::class != this::class) return false
    
    other as FinishBuildEventModel
    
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
    // A null parent adds 0, so null and a parent of 0L hash alike here but still differ in equals.
    __r = __r*31 + if (parentId != null) parentId.hashCode() else 0
    __r = __r*31 + eventTime.hashCode()
    __r = __r*31 + message.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("FinishBuildEventModel (")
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
    // singleLine folds the indented layout that print produces into one line for toString.
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
}
