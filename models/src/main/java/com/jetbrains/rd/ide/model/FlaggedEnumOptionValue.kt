/*
 * Holds a list of int flag values as a bindable protocol object and serializes it together with
 * its RdId through the companion marshaller. write sends the id, then the count, then each value,
 * and read mirrors that order and restores the id with withId. print lists the values, and
 * deepClone creates a new instance from the same list.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class FlaggedEnumOptionValue(
  val values: List<Int>
) : RdBindableBase() {
  //companion
  
  companion object : IMarshaller<FlaggedEnumOptionValue> {
    override val _type: KClass<FlaggedEnumOptionValue> = FlaggedEnumOptionValue::class
    override val id: RdId get() = RdId(3624323082049695348)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FlaggedEnumOptionValue  {
      // The id comes first because write emits it first; it is reattached to the new object below.
      val _id = RdId.read(buffer)
      val valuesLength = buffer.readInt()
      // A negative count stops the read with an exception before any list is allocated.
      if (valuesLength < 0) throw NullPointerException("Length of array is negative: $valuesLength")
      // Sizing the list to the count avoids regrowth; a count of 0 yields an empty list.
      val values = ArrayList<Int>(valuesLength)
      for (_i in 0 until valuesLength) {
        values.add(buffer.readInt())
      }
      val res = FlaggedEnumOptionValue(values)
      res.withId(_id)
      return res
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FlaggedEnumOptionValue)  {
      // Writes the current rdid so read can restore it with withId.
      value.rdid.write(buffer)
      buffer.writeInt(value.values.size)
      for (_v in value.values) {
        buffer.writeInt(_v)
      }
    }
    
    
  }
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("FlaggedEnumOptionValue (")
    printer.indent {
      print("values = "); values.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): FlaggedEnumOptionValue   {
    // The clone gets the same list object through the constructor and is not given this instance's
    // id.
    return FlaggedEnumOptionValue(
      values
    )
  }
}
