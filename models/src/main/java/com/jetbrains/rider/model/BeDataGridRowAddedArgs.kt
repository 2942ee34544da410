/*
 * Carries the payload for a row added to the grid: the new row plus its index, with the index held
 * by the base class. The marshaller puts the index before the row, so read must take them in that
 * order even though the constructor takes the row first. equals and hashCode combine both values,
 * and toString reuses the indented print in single-line form.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BeDataGridRowAddedArgs (
  val row: BeDataGridRow,
  index: Int
) : BeVirtualizingDataViewItemAddedArgs(index) {
  //companion
  
  companion object : IMarshaller<BeDataGridRowAddedArgs> {
    override val _type: KClass<BeDataGridRowAddedArgs> = BeDataGridRowAddedArgs::class
    
    @Suppress("UNCHECKED_CAST")
    override val id: RdId get() = RdId(-1585043052814674871)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeDataGridRowAddedArgs  {
      // Read the index first to match write; swapping these two reads would decode the row from
      // the index bytes.
      val index = buffer.readInt()
      val row = BeDataGridRow.read(ctx, buffer)
      return BeDataGridRowAddedArgs(row, index)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeDataGridRowAddedArgs)  {
      buffer.writeInt(value.index)
      BeDataGridRow.write(ctx, buffer, value.row)
    }
    
    
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null || other::class != this::class) return false
    
    other as BeDataGridRowAddedArgs
    
    if (row != other.row) return false
    // index comes from the base class, so two args with the same row at different positions are
    // unequal.
    if (index != other.index) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    var __r = 0
    __r = __r*31 + row.hashCode()
    // For a row hash of 2 and index 3, the result is (0*31+2)*31+3 = 65.
    __r = __r*31 + index.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("BeDataGridRowAddedArgs (")
    printer.indent {
      print("row = "); row.print(printer); println()
      print("index = "); index.print(printer); println()
    }
    printer.print(")")
  }
  override fun toString(): String  {
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
}
