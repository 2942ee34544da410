/*
 * Identifies a control for a timestamp by an optional enclosing control id and an optional list of
 * control ids. Equality and hash compare both fields by value. On the wire each field starts with
 * a boolean presence flag; a present list is an int count followed by its strings. toString
 * renders the same text as print, on one line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BeControlTimestampModel (
  val enclosingControlId: String?,
  val controlId: List<String>?
) : ActionTimestampModel() {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Exact runtime class is compared, so a subclass instance never equals this one.
    if (other == null || other::class != this::class) return false
    
    other as BeControlTimestampModel
    
    if (enclosingControlId != other.enclosingControlId) return false
    if (controlId != other.controlId) return false
    
    return true
  }
  /**
   * Example: enclosingControlId null and controlId an empty list gives 0*31 + 0 = 0, then 0*31 + 1
   * = 1, since an empty List hashes to 1.
   */
  override fun hashCode(): Int {
    var __r = 0
    __r = __r*31 + if (enclosingControlId != null) enclosingControlId.hashCode() else 0
    __r = __r*31 + if (controlId != null) controlId.hashCode() else 0
    return __r
  }
  
  companion object : IMarshaller<BeControlTimestampModel> {
    override val _type: KClass<BeControlTimestampModel> = BeControlTimestampModel::class
    
    override val id: RdId get() = RdId(8943445040411064410)
    
    /**
     * Wrapper so writeNullable can take a named writer for the string field.
     */
    private fun writeString(buffer: AbstractBuffer, string: String)  {
      buffer.writeString(string)
    }
    
    /**
     * Example: ["a","b"] is written as count 2, then "a", then "b"; read at 217 takes it back with
     * readList.
     */
    private fun writeStringList(buffer: AbstractBuffer, list: List<String>)  {
      buffer.writeInt(list.size)
      for (v in list) {
        buffer.writeString(v)
      }
    }
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeControlTimestampModel  {
      // A false flag means null and nothing more is read for this field; the flag comes from
      // writeNullable in write.
      val enclosingControlId = if (buffer.readBoolean()) buffer.readString() else null
      val controlId = if (buffer.readBoolean()) buffer.readList { buffer.readString() } else null
      return BeControlTimestampModel(enclosingControlId,controlId)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeControlTimestampModel) {
      buffer.writeNullable(value.enclosingControlId) { writeString(buffer, it) }
      buffer.writeNullable(value.controlId) { writeStringList(buffer, it) }
    }
    
    private fun printFields(_model: BeControlTimestampModel, printer: PrettyPrinter, _indentPrinter: PrettyPrinter) {
      _indentPrinter.print("enclosingControlId = ")
      _model.enclosingControlId.print(printer)
      _indentPrinter.println()
      _indentPrinter.print("controlId = ")
      _model.controlId.print(printer)
      _indentPrinter.println()
    }
  }
  
  override fun print(printer: PrettyPrinter)  {
    printer.println("BeControlTimestampModel (")
    printer.indent {
      BeControlTimestampModel.printFields(this@BeControlTimestampModel, printer, this)
    }
    printer.print(")")
  }
  
  /**
   * A single-line PrettyPrinter keeps the text of print on one line.
   */
  override fun toString(): String {
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
}
