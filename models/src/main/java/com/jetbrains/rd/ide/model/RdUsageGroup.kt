/*
 * RdUsageGroup is an immutable value for a usage group: a grouping rule id, display text, an
 * optional icon, a priority and an overridesRoot flag. Its companion acts as the binary marshaller
 * under a fixed RdId. write emits the fields in a fixed order, and read consumes them in that same
 * order. The two string fields go through an intern root named UsagesInternScope when the
 * serialization context has one. Equality, hashing and pretty-printing all cover every one of the
 * five fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.impl.readInternId
import com.jetbrains.rd.framework.impl.writeInternId
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdUsageGroup (
  val groupingRuleId: String,
  val text: String,
  val icon: IconModel?,
  val priority: Int = 0,
  val overridesRoot: Boolean = false
) : IPrintable {
  companion object : IMarshaller<RdUsageGroup> {
    override val _type: KClass<RdUsageGroup> = RdUsageGroup::class
    /**
     * Each access builds a new RdId around the same constant, so the id never changes between
     * calls.
     */
    override val id: RdId get() = RdId(-1313345034073798429L)
    
    /**
     * Fields are read in exactly the order write emits them: groupingRuleId, text, icon, priority,
     * overridesRoot. Reordering either side would misalign every later field in the buffer.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUsageGroup {
      // strings go through the "UsagesInternScope" intern root when the context has one, else they are read inline
      val groupingRuleId = ctx.internRoots["UsagesInternScope"].let { root ->
        if (root == null) buffer.readString()
        else {
          val internId = buffer.readInternId()
          // An invalid intern id means the writer did not intern this string, so its literal
          // follows the id in the buffer.
          if (internId.isValid) root.unIntern<String>(internId) else buffer.readString()
        }
      }
      val text = ctx.internRoots["UsagesInternScope"].let { root ->
        if (root == null) buffer.readString()
        else {
          val internId = buffer.readInternId()
          if (internId.isValid) root.unIntern<String>(internId) else buffer.readString()
        }
      }
      // readNullable handles the absent case; when an icon is present, the polymorphic serializers
      // in the context resolve its concrete IconModel subtype.
      val icon = buffer.readNullable { ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) }
      val priority = buffer.readInt()
      val overridesRoot = buffer.readBool()
      return RdUsageGroup(groupingRuleId, text, icon, priority, overridesRoot)
    }
    
    /**
     * This mirrors read. With a root present, each string costs an intern id, and the literal
     * follows only when interning gives an invalid id. For example, a valid id means
     * groupingRuleId takes up just the id. Without a root, the string is written plainly with no
     * id before it.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUsageGroup)  {
      // strings go through the "UsagesInternScope" intern root when the context has one, else they are written inline
      val groupingRuleId = value.groupingRuleId
      ctx.internRoots["UsagesInternScope"].let { root ->
        if (root == null) buffer.writeString(groupingRuleId)
        else {
          val internId = root.intern(groupingRuleId)
          buffer.writeInternId(internId)
          if (!internId.isValid) buffer.writeString(groupingRuleId)
        }
      }
      val text = value.text
      ctx.internRoots["UsagesInternScope"].let { root ->
        if (root == null) buffer.writeString(text)
        else {
          val internId = root.intern(text)
          buffer.writeInternId(internId)
          if (!internId.isValid) buffer.writeString(text)
        }
      }
      // The icon goes through polymorphic serialization so that read can rebuild the exact
      // IconModel subtype.
      buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
      buffer.writeInt(value.priority)
      buffer.writeBool(value.overridesRoot)
    }
  }
  
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null || other.javaClass != this.javaClass) return false
    
    other as RdUsageGroup
    
    if (groupingRuleId != other.groupingRuleId) return false
    if (text != other.text) return false
    if (icon != other.icon) return false
    if (priority != other.priority) return false
    if (overridesRoot != other.overridesRoot) return false
    
    return true
  }
  
  /**
   * Fields are folded in declaration order with a multiplier of 31. A null icon adds 0, so groups
   * that differ only in having no icon still hash consistently with equals.
   */
  override fun hashCode(): Int  {
    var result = 0
    result = result * 31 + groupingRuleId.hashCode()
    result = result * 31 + text.hashCode()
    result = result * 31 + (icon?.hashCode() ?: 0)
    result = result * 31 + priority.hashCode()
    result = result * 31 + overridesRoot.hashCode()
    return result
  }
  
  /**
   * Prints the type name, then each field on its own indented line through printFields, then a
   * closing parenthesis.
   */
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdUsageGroup (")
    printer.indent {
      printFields(this@RdUsageGroup, printer, this)
    }
    printer.print(")")
  }
  
  private fun printFields(group: RdUsageGroup, printer: PrettyPrinter, indentPrinter: PrettyPrinter)  {
    indentPrinter.print("groupingRuleId = "); group.groupingRuleId.print(printer); indentPrinter.println()
    indentPrinter.print("text = "); group.text.print(printer); indentPrinter.println()
    indentPrinter.print("icon = "); group.icon.print(printer); indentPrinter.println()
    indentPrinter.print("priority = "); group.priority.print(printer); indentPrinter.println()
    indentPrinter.print("overridesRoot = "); group.overridesRoot.print(printer); indentPrinter.println()
  }
}
