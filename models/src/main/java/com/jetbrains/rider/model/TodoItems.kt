package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

public data class TodoItems (
  val values: MutableList<TodoItem>
) : IPrintable {
  
  companion object : IMarshaller<TodoItems> {
    override val _type: KClass<TodoItems> = TodoItems::class
    
    override val id: RdId get() = RdId(577141567541319)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TodoItems  {
      // The list is never null here, so it is read with run rather than readNullable. A length of
      // 0 gives an empty list, and a negative length throws.
      val values = run { val _length = buffer.readInt()
      if (_length < 0) throw NullPointerException("Length of array is negative: ${_length}")
      MutableList(_length) { _ -> TodoItem.read(ctx, buffer) } }
      return TodoItems(values)
    }
    
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TodoItems)  {
      buffer.run { writeInt(value.values.size)
      for (_item in value.values) TodoItem.write(ctx, buffer, _item) }
    }
    
    
  }
  override fun print(printer: PrettyPrinter)  {
    printer.println("TodoItems (")
    printer.indent {
      print("values = "); values.print(printer); println()
    }
    printer.print(")")
  }
}
