/*
 * Carries two lists of HelperSettingsInfo, one for application-level settings and one for
 * project-level settings, as a single serializable result. The companion writes the application
 * list before the project list, and read decodes them in that order with each element handled by
 * HelperSettingsInfo's own marshaller. The print method gives a nested, indented debug view of
 * both lists.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

public data class HelperInfoResult(
  val applicationInfo: List<HelperSettingsInfo>,
  val projectInfo: List<HelperSettingsInfo>
) : IPrintable {
  public companion object : IMarshaller<HelperInfoResult> {
    public override val _type: KClass<HelperInfoResult> = HelperInfoResult::class
    public override val id: RdId get() = RdId(5137445738877011692L)
    
    public override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): HelperInfoResult  {
      // The application list must be read first because write emits it first; reversing only one
      // side would put each list into the other field.
      val applicationInfo_ = buffer.readList { HelperSettingsInfo.read(ctx, buffer) }
      val projectInfo_ = buffer.readList { HelperSettingsInfo.read(ctx, buffer) }
      return HelperInfoResult(applicationInfo_, projectInfo_)
    }
    
    public override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, `value`: HelperInfoResult): Unit  {
      // Elements are written one by one through HelperSettingsInfo.write. An empty list still
      // round-trips as an empty list, never null, since both fields are non-nullable.
      buffer.writeList(value.applicationInfo) { v -> HelperSettingsInfo.write(ctx, buffer, v) }
      buffer.writeList(value.projectInfo) { v -> HelperSettingsInfo.write(ctx, buffer, v) }
    }
    
    
  }
  /**
   * Each list is printed through the PrettyPrinter extension, so its elements appear nested under
   * the field name inside the indented block.
   */
  public override fun print(printer: PrettyPrinter): Unit  {
    printer.println("HelperInfoResult (")
    printer.indent {
      print("applicationInfo = "); applicationInfo.print(printer); println()
      print("projectInfo = "); projectInfo.print(printer); println()
    }
    printer.print(")")
  }
}
