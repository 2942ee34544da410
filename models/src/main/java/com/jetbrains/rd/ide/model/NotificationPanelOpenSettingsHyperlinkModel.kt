/*
 * Describes a notification-panel hyperlink that also carries a configurableId on top of the
 * inherited text, closeAfterClick and showInIntentionMenu. The marshaller writes the rdid, then
 * the three inherited fields in base order, then configurableId last, and read consumes them in
 * that same sequence. Because the constructor takes configurableId first, read must reorder the
 * values when it builds the object. print lists all four fields, and deepClone copies them into a
 * new instance.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class NotificationPanelOpenSettingsHyperlinkModel (
    val configurableId: String,
    text: String,
    closeAfterClick: Boolean,
    showInIntentionMenu: Boolean
) : NotificationPanelHyperlinkModel(text, closeAfterClick, showInIntentionMenu) {
    //companion
    
    companion object : IMarshaller<NotificationPanelOpenSettingsHyperlinkModel> {
        override val _type: KClass<NotificationPanelOpenSettingsHyperlinkModel> = NotificationPanelOpenSettingsHyperlinkModel::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(8182008265066849526)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NotificationPanelOpenSettingsHyperlinkModel  {
            // Read order must mirror write exactly: rdid, text, closeAfterClick,
            // showInIntentionMenu, then configurableId.
            val _id = RdId.read(buffer)
            val text = buffer.readString()
            val closeAfterClick = buffer.readBool()
            val showInIntentionMenu = buffer.readBool()
            // configurableId sits last in the buffer even though it is the first constructor
            // parameter; for example, a stream of "Open", true, false, "editor" yields text "Open"
            // and configurableId "editor".
            val configurableId = buffer.readString()
            // Named order differs from wire order here, so swapping these arguments would silently
            // put the configurableId in text.
            return NotificationPanelOpenSettingsHyperlinkModel(configurableId, text, closeAfterClick, showInIntentionMenu).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NotificationPanelOpenSettingsHyperlinkModel)  {
            // The rdid is written first so that read can restore it with withId before any field
            // is decoded.
            value.rdid.write(buffer)
            buffer.writeString(value.text)
            buffer.writeBool(value.closeAfterClick)
            buffer.writeBool(value.showInIntentionMenu)
            buffer.writeString(value.configurableId)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("NotificationPanelOpenSettingsHyperlinkModel (")
        printer.indent {
            print("configurableId = "); configurableId.print(printer); println()
            print("text = "); text.print(printer); println()
            print("closeAfterClick = "); closeAfterClick.print(printer); println()
            print("showInIntentionMenu = "); showInIntentionMenu.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): NotificationPanelOpenSettingsHyperlinkModel   {
        // All four values are immutable strings or booleans, so a plain copy is enough; the new
        // instance gets no rdid.
        return NotificationPanelOpenSettingsHyperlinkModel(
            configurableId,
            text,
            closeAfterClick,
            showInIntentionMenu
        )
    }
}
