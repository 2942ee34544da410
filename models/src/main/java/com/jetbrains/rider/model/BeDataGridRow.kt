/*
 * Represents one grid row as a list of cells, typed as a virtualizing data-view item. The
 * marshaller writes only the cell list and no id, unlike the bindable grid types, and read
 * rebuilds the row from that list alone. Equality and hashing depend only on the cells. toString
 * reuses print through a single-line printer.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BeDataGridRow (
  val cells: List<com.jetbrains.rider.model.BeDataGridCell>
) : BeVirtualizingDataViewItem() {
  //companion
  
  companion object : IMarshaller<BeDataGridRow> {
    override val _type: KClass<BeDataGridRow> = BeDataGridRow::class
    
    @Suppress("UNCHECKED_CAST")
    override val id: RdId get() = RdId(2034946521494243348)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeDataGridRow  {
      // No id is read here because write stores only the cell list.
      val cells = buffer.readList { com.jetbrains.rider.model.BeDataGridCell.read(ctx, buffer) }
      return BeDataGridRow(cells)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeDataGridRow)  {
      buffer.writeList(value.cells) { v -> com.jetbrains.rider.model.BeDataGridCell.write(ctx, buffer, v) }
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // Exact class comparison, so a subclass instance with the same cells is not equal to a plain
    // row.
    if (other == null || other::class != this::class) return false
    
    other as BeDataGridRow
    
    if (cells != other.cells) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var __r = 0
    // Starting from 0 makes the result just cells.hashCode(), e.g. a list hash of 5 gives 0*31+5 =
    // 5.
    __r = __r*31 + cells.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("BeDataGridRow (")
    printer.indent {
      print("cells = "); cells.print(printer); println()
    }
    printer.print(")")
  }
  override fun toString(): String  {
    // Single-line mode makes toString the same text as print, collapsed onto one line.
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
}
