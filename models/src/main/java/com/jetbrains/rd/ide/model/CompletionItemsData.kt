/*
 * Bundles a list of completion items with an optional lookup focus, an optional initial caret
 * offset and a backend-involvement flag, and serializes them for the rd protocol. The companion's
 * read consumes fields in the same order that write emits them, and a presence flag comes before
 * each nullable field.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class CompletionItemsData(
  val items: List<CompletionItem>,
  val lookupFocus: FocusBehaviour?,
  val initialCaretOffset: Int?,
  val isBackendInvolved: Boolean = true
) : IPrintable {
  
  companion object : IMarshaller<CompletionItemsData> {
    override val _type: KClass<CompletionItemsData> = CompletionItemsData::class
    
    override val id: RdId
      get() = RdId(-3491801140136513541L)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CompletionItemsData {
      // Each list element is decoded by CompletionItem's own marshaller.
      val items = buffer.readList { CompletionItem.read(ctx, buffer) }
      val lookupFocus = let {
        val flag = buffer.readBoolean()
        // The enum is read only after a true presence flag, and a false flag yields null without
        // consuming anything more.
        if (!flag) null else buffer.readEnum<FocusBehaviour>()
      }
      val initialCaretOffset = let {
        val flag = buffer.readBoolean()
        if (!flag) null else buffer.readInt()
      }
      val isBackendInvolved = buffer.readBool()
      return CompletionItemsData(items, lookupFocus, initialCaretOffset, isBackendInvolved)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CompletionItemsData)  {
      // Writes follow read's order: items, focus, caret offset, then the flag. Changing the order
      // on one side only would misalign the stream.
      buffer.writeList(value.items) { v -> CompletionItem.write(ctx, buffer, v) }
      buffer.writeNullable(value.lookupFocus) { v ->buffer.writeEnum(v) }
      buffer.writeNullable(value.initialCaretOffset) { v ->buffer.writeInt(v)}
      buffer.writeBool(value.isBackendInvolved)
    }
  }
  override fun print(printer: PrettyPrinter) {
    printer.println("CompletionItemsData (")
    printer.indent {
      print("items = "); items.print(printer); println()
      print("lookupFocus = "); lookupFocus.print(printer); println()
      print("initialCaretOffset = "); initialCaretOffset.print(printer); println()
      print("isBackendInvolved = "); isBackendInvolved.print(printer); println()
    }
    printer.print(")")
  }
}
