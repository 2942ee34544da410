/*
 * Represents a hyperlink of an unrecognized concrete type, keeping its shared fields plus the
 * unparsed bytes that followed them. The base declaration's readUnknownInstance builds it from a
 * stream. Write replays the id, text, both flags and the raw bytes in the same order they were
 * read, so the payload can be passed on byte for byte.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class NotificationPanelHyperlinkModel_Unknown (text: String, closeAfterClick: Boolean, showInIntentionMenu: Boolean, unknownId: RdId, val unknownBytes: ByteArray
) : NotificationPanelHyperlinkModel(text, closeAfterClick, showInIntentionMenu), IUnknownInstance
{
  companion object : IMarshaller<NotificationPanelHyperlinkModel_Unknown> {
    override val _type: KClass<NotificationPanelHyperlinkModel_Unknown> = NotificationPanelHyperlinkModel_Unknown::class
    override val id: RdId get() = RdId(-3207731494391967244)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NotificationPanelHyperlinkModel_Unknown  {
      // Reading goes through readUnknownInstance instead, because that call needs the unrecognized
      // type id and the payload size, and this signature has neither.
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NotificationPanelHyperlinkModel_Unknown)  {
      value.rdid.write(buffer)
      buffer.writeString(value.text)
      buffer.writeBool(value.closeAfterClick)
      buffer.writeBool(value.showInIntentionMenu)
      // The raw bytes are written without a length prefix, matching readUnknownInstance, which
      // derives their length from the surrounding size.
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
    
    
  }
  // Keeps the type id that was not recognized, as the IUnknownInstance interface requires.
  override val unknownId: RdId = unknownId
  
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    // The printed form lists only the decoded fields and leaves out unknownBytes.
    printer.println("NotificationPanelHyperlinkModel_Unknown (")
    printer.indent {
      print("text = "); text.print(printer); println()
      print("closeAfterClick = "); closeAfterClick.print(printer); println()
      print("showInIntentionMenu = "); showInIntentionMenu.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): NotificationPanelHyperlinkModel_Unknown   {
    // The clone receives the same unknownBytes array, not a copy of it.
    return NotificationPanelHyperlinkModel_Unknown(text, closeAfterClick, showInIntentionMenu, unknownId, unknownBytes)
  }
}
