/*
 * Acts as the abstract base for notification-panel hyperlinks carrying the link text and two
 * flags. Its declaration can still read a hyperlink whose concrete type id is not recognized: it
 * decodes the shared fields and keeps the rest of the payload as raw bytes.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId

abstract class NotificationPanelHyperlinkModel(val text: String, val closeAfterClick: Boolean, val showInIntentionMenu: Boolean) : RdBindableBase() {
  companion object : IAbstractDeclaration<NotificationPanelHyperlinkModel> {
    override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): NotificationPanelHyperlinkModel  {
      val position = buffer.position
      val _id = RdId.read(buffer)
      val text = buffer.readString()
      val closeAfterClick = buffer.readBool()
      val showInIntentionMenu = buffer.readBool()
      // The size counts bytes from position, including the id, so the leftover is size minus what
      // was consumed. For example, size 40 with 25 bytes consumed copies 15 raw bytes.
      val unknownBytes = ByteArray(size - (buffer.position - position))
      buffer.readByteArrayRaw(unknownBytes)
      return NotificationPanelHyperlinkModel_Unknown(text, closeAfterClick, showInIntentionMenu, unknownId, unknownBytes).withId(_id)
    }
    
    
  }
}
