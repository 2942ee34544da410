/*
 * Models a notification panel with an identifier, a message text and an array of hyperlinks, and
 * moves it through an rd buffer. The companion marshaller writes the object's rdid, then id,
 * message and links, and read consumes them in the same order. Links go through the polymorphic
 * serializers, so subclasses such as the open-settings hyperlink keep their concrete type. The
 * init block registers the links as bindable children, and deepClone builds a detached copy.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readArray
import com.jetbrains.rd.framework.writeArray
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class NotificationPanelModel (
    val id: String,
    val message: String,
    val links: Array<NotificationPanelHyperlinkModel>
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<NotificationPanelModel> {
        override val _type: KClass<NotificationPanelModel> = NotificationPanelModel::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(139009129964120771)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NotificationPanelModel  {
            // The rdid comes first because write emits value.rdid before any field; reading out of
            // order would shift every following value.
            val _id = RdId.read(buffer)
            val id = buffer.readString()
            val message = buffer.readString()
            // Each element is read polymorphically, so it comes back as its concrete hyperlink
            // subclass rather than the base type; an empty array reads back empty.
            val links = buffer.readArray { ctx.serializers.readPolymorphic<NotificationPanelHyperlinkModel>(ctx, buffer, NotificationPanelHyperlinkModel) }
            // withId puts the sender's identity on the new object so both sides refer to the same
            // entity.
            return NotificationPanelModel(id, message, links).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NotificationPanelModel)  {
            value.rdid.write(buffer)
            buffer.writeString(value.id)
            buffer.writeString(value.message)
            buffer.writeArray(value.links) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }
        
        
    }
    //initializer
    init {
        // Registering the array under "links" lets binding of this model reach each hyperlink
        // element.
        bindableChildren.add("links" to links)
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("NotificationPanelModel (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("message = "); message.print(printer); println()
            print("links = "); links.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): NotificationPanelModel   {
        // The copy is built without withId, so it does not carry this object's rdid; links are
        // cloned polymorphically so each keeps its subclass.
        return NotificationPanelModel(
            id,
            message,
            links.deepClonePolymorphic()
        )
    }
}
