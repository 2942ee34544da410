/*
 * Describes one data-grid column (name, rtl flag, editable flag and a size) as a bindable model,
 * with a companion marshaller that converts it to and from a buffer. write emits the object's id
 * and then the fields in a fixed order. read consumes them in that same order and reattaches the
 * id. print gives an indented dump of every field. deepClone builds a fresh instance with the same
 * values.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BeDataGridColumnDefinition (
  val columnName: String,
  val rtl: Boolean,
  val editable: Boolean,
  val size: BeDataGridUnitSize
) : RdBindableBase() {
  //companion
  
  companion object : IMarshaller<BeDataGridColumnDefinition> {
    override val _type: KClass<BeDataGridColumnDefinition> = BeDataGridColumnDefinition::class
    
    @Suppress("UNCHECKED_CAST")
    override val id: RdId get() = RdId(-259774231832325809)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeDataGridColumnDefinition  {
      // The id comes first because write emits rdid before any field; withId then gives the
      // rebuilt object that same identity.
      val _id = RdId.read(buffer)
      val columnName = buffer.readString()
      val rtl = buffer.readBool()
      val editable = buffer.readBool()
      val size = BeDataGridUnitSize.read(ctx, buffer)
      return BeDataGridColumnDefinition(columnName, rtl, editable, size).withId(_id)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeDataGridColumnDefinition)  {
      // The order (id, name, rtl, editable, size) must stay identical to read, or every later
      // field is decoded from the wrong bytes.
      value.rdid.write(buffer)
      buffer.writeString(value.columnName)
      buffer.writeBool(value.rtl)
      buffer.writeBool(value.editable)
      BeDataGridUnitSize.write(ctx, buffer, value.size)
    }
    
    
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("BeDataGridColumnDefinition (")
    printer.indent {
      print("columnName = "); columnName.print(printer); println()
      print("rtl = "); rtl.print(printer); println()
      print("editable = "); editable.print(printer); println()
      print("size = "); size.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): BeDataGridColumnDefinition   {
    // Passes size through as the same reference rather than cloning it; only the new column object
    // is distinct.
    return BeDataGridColumnDefinition(
      columnName,
      rtl,
      editable,
      size
    )
  }
}
