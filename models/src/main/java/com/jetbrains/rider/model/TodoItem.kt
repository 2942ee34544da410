package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readInterned
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeInterned
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

public data class TodoItem (
  val start: Int,
  val end: Int,
  val additionalLines: MutableList<TodoAdditionalLine>?,
  val patternId: String
) : IPrintable {
  
  companion object : IMarshaller<TodoItem> {
    override val _type: KClass<TodoItem> = TodoItem::class
    
    override val id: RdId get() = RdId(18617469920684)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TodoItem  {
      val start = buffer.readInt()
      val end = buffer.readInt()
      val additionalLines = buffer.readNullable { val _length = buffer.readInt()
      // A negative length is rejected before any list is allocated.
      if (_length < 0) throw NullPointerException("Length of array is negative: ${_length}")
      MutableList(_length) { _ -> TodoAdditionalLine.read(ctx, buffer) } }
      // patternId goes through the "Protocol" intern root when one is present
      val patternId = ctx.readInterned(buffer, "Protocol") { _, _ -> buffer.readString() }
      return TodoItem(start, end, additionalLines, patternId)
    }
    
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TodoItem)  {
      buffer.writeInt(value.start)
      buffer.writeInt(value.end)
      buffer.writeNullable(value.additionalLines) { _v -> buffer.writeInt(_v.size)
      for (_item in _v) TodoAdditionalLine.write(ctx, buffer, _item) }
      // This uses the same "Protocol" root as read, and the two must match for the pattern id to
      // round-trip.
      ctx.writeInterned(buffer, value.patternId, "Protocol") { _, _, internedValue -> buffer.writeString(internedValue) }
    }
    
    
  }
  override fun print(printer: PrettyPrinter)  {
    printer.println("TodoItem (")
    printer.indent {
      print("start = "); start.print(printer); println()
      print("end = "); end.print(printer); println()
      print("additionalLines = "); additionalLines.print(printer); println()
      print("patternId = "); patternId.print(printer); println()
    }
    printer.print(")")
  }
}
