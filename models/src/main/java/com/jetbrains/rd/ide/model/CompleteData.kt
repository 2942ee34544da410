/*
 * Carries one completion item with the character typed to accept it, an optional typing-session
 * timestamp and a typing-assists flag, and serializes it for the rd protocol. The companion
 * marshaller reads the fields in exactly the order it writes them: item, character, nullable
 * timestamp, then the boolean. print renders the same fields as an indented block.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class CompleteData(
  val item: CompletionItem,
  val typedChar: Char,
  val typingSessionTimestamp: Int?,
  val callTypingAssists: Boolean
) : IPrintable {
  
  companion object : IMarshaller<CompleteData> {
    override val _type: KClass<CompleteData> = CompleteData::class
    
    override val id: RdId
      get() = RdId(-1684823982784831434L)
    
    /**
     * Field order must mirror write, because reading out of order would misalign every later field
     * in the buffer.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CompleteData {
      val item = CompletionItem.read(ctx, buffer)
      val typedChar = buffer.readChar()
      // A false presence flag yields null and no Int is consumed, while a true flag means the
      // timestamp Int follows.
      val typingSessionTimestamp = let {
        val flag = buffer.readBoolean()
        if (!flag) null else buffer.readInt()
      }
      val callTypingAssists = buffer.readBool()
      return CompleteData(item, typedChar, typingSessionTimestamp, callTypingAssists)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CompleteData)  {
      CompletionItem.write(ctx, buffer, value.item)
      buffer.writeChar(value.typedChar)
      buffer.writeNullable(value.typingSessionTimestamp) { v ->buffer.writeInt(v)}
      buffer.writeBool(value.callTypingAssists)
    }
  }
  override fun print(printer: PrettyPrinter) {
    printer.println("CompleteData (")
    printer.indent {
      // The nested item prints through its own print, so its fields appear indented inside this
      // block.
      print("item = "); item.print(printer); println()
      print("typedChar = "); typedChar.print(printer); println()
      print("typingSessionTimestamp = "); typingSessionTimestamp.print(printer); println()
      print("callTypingAssists = "); callTypingAssists.print(printer); println()
    }
    printer.print(")")
  }
}
