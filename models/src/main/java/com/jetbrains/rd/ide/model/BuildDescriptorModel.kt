/*
 * Carries one build's id, title, working directory, start time and three optional tool-window
 * flags across the rd protocol. The companion marshaller writes the fields in declaration order
 * and reads them back in that same order, wrapping each flag as nullable so an absent flag
 * survives the trip. equals and hashCode are overridden to compare and hash every field, and print
 * renders an indented multi-line dump through PrettyPrinter.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Holds information about associated with build instance displayed in UI.
 */
data class BuildDescriptorModel (
  val id: Long,
  val title: String,
  val workingDir: String,
  val startTime: Long,
  val isActivateToolWindowWhenAdded: Boolean?,
  val isActivateToolWindowWhenFailed: Boolean?,
  val isAutoFocusContent: Boolean?
) : IPrintable {
  
  companion object : IMarshaller<BuildDescriptorModel> {
    override val _type: KClass<BuildDescriptorModel> = BuildDescriptorModel::class
    
    override val id: RdId get() = RdId(7494607115634407775)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BuildDescriptorModel  {
      val id = buffer.readLong()
      val title = buffer.readString()
      val workingDir = buffer.readString()
      val startTime = buffer.readLong()
      // readNullable pairs with writeNullable in write, so a null flag stays distinct from false
      // after the round trip.
      val isActivateToolWindowWhenAdded = buffer.readNullable { buffer.readBool() }
      val isActivateToolWindowWhenFailed = buffer.readNullable { buffer.readBool() }
      val isAutoFocusContent = buffer.readNullable { buffer.readBool() }
      return BuildDescriptorModel(id, title, workingDir, startTime, isActivateToolWindowWhenAdded, isActivateToolWindowWhenFailed, isAutoFocusContent)
    }
    
    /**
     * Any change to this field order must be mirrored in read, since the two methods together
     * define one wire layout.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BuildDescriptorModel)  {
      buffer.writeLong(value.id)
      buffer.writeString(value.title)
      buffer.writeString(value.workingDir)
      buffer.writeLong(value.startTime)
      buffer.writeNullable(value.isActivateToolWindowWhenAdded) { buffer.writeBool(it) }
      buffer.writeNullable(value.isActivateToolWindowWhenFailed) { buffer.writeBool(it) }
      buffer.writeNullable(value.isAutoFocusContent) { buffer.writeBool(it) }
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null || other::class != this::class) return false
    
    other as BuildDescriptorModel
    
    if (id != other.id) return false
    if (title != other.title) return false
    if (workingDir != other.workingDir) return false
    if (startTime != other.startTime) return false
    if (isActivateToolWindowWhenAdded != other.isActivateToolWindowWhenAdded) return false
    if (isActivateToolWindowWhenFailed != other.isActivateToolWindowWhenFailed) return false
    if (isAutoFocusContent != other.isAutoFocusContent) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    // Each step multiplies by 31 and adds the next field's hash, so field order affects the
    // result; a true flag adds 1231, false adds 1237 and null adds 0.
    var result = 0
    result = result*31 + id.hashCode()
    result = result*31 + title.hashCode()
    result = result*31 + workingDir.hashCode()
    result = result*31 + startTime.hashCode()
    result = result*31 + if (isActivateToolWindowWhenAdded != null) isActivateToolWindowWhenAdded.hashCode() else 0
    result = result*31 + if (isActivateToolWindowWhenFailed != null) isActivateToolWindowWhenFailed.hashCode() else 0
    result = result*31 + if (isAutoFocusContent != null) isAutoFocusContent.hashCode() else 0
    return result
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("BuildDescriptorModel (")
    // The bare print and println calls inside this block go to the printer, so each field lands on
    // its own indented line before the closing parenthesis.
    printer.indent {
      print("id = "); id.print(printer); println()
      print("title = "); title.print(printer); println()
      print("workingDir = "); workingDir.print(printer); println()
      print("startTime = "); startTime.print(printer); println()
      print("isActivateToolWindowWhenAdded = "); isActivateToolWindowWhenAdded.print(printer); println()
      print("isActivateToolWindowWhenFailed = "); isActivateToolWindowWhenFailed.print(printer); println()
      print("isAutoFocusContent = "); isAutoFocusContent.print(printer); println()
    }
    printer.print(")")
  }
}
