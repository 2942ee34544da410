/*
 * RdUsageGroupNavigationData holds a usage index, a grouping rule id and a requestFocus flag. Its
 * companion marshals it to and from a buffer under a fixed RdId. The string is always written
 * inline, with no intern root involved.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdUsageGroupNavigationData (
  val usageIndex: Int,
  val groupingRuleId: String,
  val requestFocus: Boolean
) : IPrintable {
  companion object : IMarshaller<RdUsageGroupNavigationData> {
    override val _type: KClass<RdUsageGroupNavigationData> = RdUsageGroupNavigationData::class
    override val id: RdId get() = RdId(-6853758063303372895L)
    
    /**
     * Reads an Int, a String and a Boolean in the same order that write emits them. Field order
     * alone ties the bytes to the fields, so both methods must change together.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUsageGroupNavigationData {
      val usageIndex = buffer.readInt()
      val groupingRuleId = buffer.readString()
      val requestFocus = buffer.readBool()
      return RdUsageGroupNavigationData(usageIndex, groupingRuleId, requestFocus)
    }
    
    /**
     * groupingRuleId is always written as a plain string with no intern id before it, which
     * matches the plain readString in read.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUsageGroupNavigationData)  {
      buffer.writeInt(value.usageIndex)
      buffer.writeString(value.groupingRuleId)
      buffer.writeBool(value.requestFocus)
    }
  }
  
  /**
   * Checks the exact runtime class first, then compares field by field and returns false at the
   * first mismatch.
   */
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null || other.javaClass != this.javaClass) return false
    
    other as RdUsageGroupNavigationData
    
    if (usageIndex != other.usageIndex) return false
    if (groupingRuleId != other.groupingRuleId) return false
    if (requestFocus != other.requestFocus) return false
    
    return true
  }
  
  /**
   * For usageIndex 2, a groupingRuleId with hash h and requestFocus true, the result is (2*31 +
   * h)*31 + 1231. Kotlin hashes true as 1231 and false as 1237, and any Int overflow simply wraps.
   */
  override fun hashCode(): Int  {
    var result = 0
    result = result * 31 + usageIndex.hashCode()
    result = result * 31 + groupingRuleId.hashCode()
    result = result * 31 + requestFocus.hashCode()
    return result
  }
  
  override fun print(printer: PrettyPrinter)  {
    printer.println("RdUsageGroupNavigationData (")
    printer.indent {
      printFields(this@RdUsageGroupNavigationData, printer, this)
    }
    printer.print(")")
  }
  
  /**
   * Writes one labelled line per field in declaration order. Each line ends with a line break, so
   * the closing parenthesis lands on its own line.
   */
  private fun printFields(data: RdUsageGroupNavigationData, printer: PrettyPrinter, indentPrinter: PrettyPrinter)  {
    indentPrinter.print("usageIndex = "); data.usageIndex.print(printer); indentPrinter.println()
    indentPrinter.print("groupingRuleId = "); data.groupingRuleId.print(printer); indentPrinter.println()
    indentPrinter.print("requestFocus = "); data.requestFocus.print(printer); indentPrinter.println()
  }
}
