/*
 * Holds a project id, an action id and a message as one immutable RdFeatureChange value. Its
 * companion marshaller writes these fields to a buffer and reads them back. Both write and read
 * handle projectId first, through RdProjectId's own marshaller, and then the two strings, so a
 * change to one method must be matched in the other. Equality, hashing and printing all use the
 * same three fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdDumbModeNotification (
  val projectId: RdProjectId,
  val actionId: String,
  val message: String
) : RdFeatureChange() {
  
  companion object : IMarshaller<RdDumbModeNotification> {
    override val _type: KClass<RdDumbModeNotification> = RdDumbModeNotification::class
    
    /**
     * The getter rebuilds this id on every access from a fixed constant, not from any field.
     */
    override val id: RdId get() = RdId(8028173223229189497)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDumbModeNotification  {
      val projectId = RdProjectId.read(ctx, buffer)
      val actionId = buffer.readString()
      val message = buffer.readString()
      return RdDumbModeNotification(projectId, actionId, message)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDumbModeNotification)  {
      RdProjectId.write(ctx, buffer, value.projectId)
      buffer.writeString(value.actionId)
      buffer.writeString(value.message)
    }
    
    
  }
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null || other::class != this::class) return false
    
    other as RdDumbModeNotification
    
    if (projectId != other.projectId) return false
    if (actionId != other.actionId) return false
    if (message != other.message) return false
    
    return true
  }
  override fun hashCode(): Int  {
    // The fields are folded left to right with factor 31, giving (h(projectId)*31 +
    // h(actionId))*31 + h(message). With field hashes 1, 2 and 3 this gives 1, then 33, then 1026.
    var __r = 0
    __r = __r*31 + projectId.hashCode()
    __r = __r*31 + actionId.hashCode()
    __r = __r*31 + message.hashCode()
    return __r
  }
  override fun print(printer: PrettyPrinter) {
    printer.println("RdDumbModeNotification (")
    printer.indent {
      print("projectId = "); projectId.print(printer); println()
      print("actionId = "); actionId.print(printer); println()
      print("message = "); message.print(printer); println()
    }
    printer.print(")")
  }
  /**
   * toString calls print with a single-line printer, so the text has the same fields as print's
   * multi-line form.
   */
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
