/*
 * Bundles a target name with an optional project id as one serializable value. The companion
 * writes the fields in a fixed order, the string first and then the nullable id, and read consumes
 * them in that same order. The print method renders the value for debug output.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

public data class HelperInfoArgs(
  val targetName: String,
  val projectId: RdProjectId?
) : IPrintable {
  public companion object : IMarshaller<HelperInfoArgs> {
    public override val _type: KClass<HelperInfoArgs> = HelperInfoArgs::class
    public override val id: RdId get() = RdId(7702686596561844076L)
    
    public override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HelperInfoArgs  {
      val targetName_ = buffer.readString()
      // readNullable consumes the presence marker that writeNullable emits and calls
      // RdProjectId.read only when a value follows, yielding null otherwise.
      val projectId_ = buffer.readNullable { RdProjectId.read(ctx, buffer) }
      return HelperInfoArgs(targetName_, projectId_)
    }
    
    /**
     * The field order here must stay in step with read; swapping the two calls would make the
     * string bytes be parsed as the nullable marker.
     */
    public override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, `value`: HelperInfoArgs): Unit  {
      buffer.writeString(value.targetName)
      buffer.writeNullable(value.projectId) { RdProjectId.write(ctx, buffer, it) }
    }
    
    
  }
  /**
   * Produces a multi-line form: a header line, each field on its own indented line, then a closing
   * parenthesis with no trailing newline.
   */
  public override fun print(printer: PrettyPrinter): Unit  {
    printer.println("HelperInfoArgs (")
    printer.indent {
      print("targetName = "); targetName.print(printer); println()
      print("projectId = "); projectId.print(printer); println()
    }
    printer.print(")")
  }
}
