package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Turns the dumb mode of the project of [projectId] on or off, as the backend's is.
 */
class RdToggleDumbMode (
  val projectId: RdProjectId,
  val enabled: Boolean
) : RdFeatureChange() {
  
  companion object : IMarshaller<RdToggleDumbMode> {
    override val _type: KClass<RdToggleDumbMode> = RdToggleDumbMode::class
    override val id: RdId get() = RdId(-5304218462310930175)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdToggleDumbMode  {
      val projectId = RdProjectId.read(ctx, buffer)
      val enabled = buffer.readBoolean()
      return RdToggleDumbMode(projectId, enabled)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdToggleDumbMode)  {
      RdProjectId.write(ctx, buffer, value.projectId)
      buffer.writeBoolean(value.enabled)
    }
  }
  /**
   * Two instances are equal only with the same class, project and flag.
   */
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null || other::class != this::class) return false
    
    other as RdToggleDumbMode
    
    if (projectId != other.projectId) return false
    if (enabled != other.enabled) return false
    
    return true
  }
  /**
   * With enabled true the result is projectId.hashCode()*31 + 1231; with false it adds 1237.
   */
  override fun hashCode(): Int  {
    var __r = 0
    __r = __r*31 + projectId.hashCode()
    __r = __r*31 + enabled.hashCode()
    return __r
  }
  override fun print(printer: PrettyPrinter) {
    printer.println("RdToggleDumbMode (")
    printer.indent {
      print("projectId = "); projectId.print(printer); println()
      print("enabled = "); enabled.print(printer); println()
    }
    printer.print(")")
  }
  /**
   * Gives the same single-line text as the other models, in one expression.
   */
  override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
