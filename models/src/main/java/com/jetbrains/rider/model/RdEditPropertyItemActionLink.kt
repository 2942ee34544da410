/*
 * Models a property item that adds link text, an action id and a hide-on-click flag to the shared
 * item fields, and supplies its marshaller, pretty printer and clone. The marshaller writes the rd
 * id, the shared fields, then text, actionId and hideOnClick, and read consumes exactly that
 * sequence. The shared fields come first in the same order that
 * RdEditPropertyItem.readUnknownInstance parses, so a peer without this class can still recover
 * them.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdEditPropertyItemActionLink (
    val text: String,
    val actionId: String,
    val hideOnClick: Boolean,
    id: String?,
    title: String,
    binding: RdEditPropertyBinding?,
    tooltipText: String?,
    showTooltipIcon: Boolean
) : RdEditPropertyItem(id, title, binding,tooltipText, showTooltipIcon)
 {
    //companion
    
    companion object : IMarshaller<RdEditPropertyItemActionLink> {
        override val _type: KClass<RdEditPropertyItemActionLink> = RdEditPropertyItemActionLink::class
        /**
         * Type tag that picks this marshaller on the wire; the getter builds a fresh RdId from the
         * same constant on each access.
         */
        override val id: RdId get() = RdId(-4313405467188669401L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditPropertyItemActionLink  {
            // Each nullable field is preceded by the boolean presence flag that writeNullable
            // emits in write; reading one out of order shifts every later field.
            val _id = RdId.read(buffer)
            val id = if (buffer.readBoolean()) buffer.readString() else null
            val title = buffer.readString()
            // The binding's concrete type is resolved through ctx.serializers against
            // RdEditPropertyBinding's declaration, so its own type tag is read here too.
            val binding = if (buffer.readBoolean()) ctx.serializers.readPolymorphic(ctx, buffer, RdEditPropertyBinding.Companion) else null
            val tooltipText = if (buffer.readBoolean()) buffer.readString() else null
            val showTooltipIcon = buffer.readBool()
            val text = buffer.readString()
            val actionId = buffer.readString()
            val hideOnClick = buffer.readBool()
            // withId restores the identity that write took from value.rdid.
            return RdEditPropertyItemActionLink(text, actionId, hideOnClick, id, title, binding, tooltipText, showTooltipIcon).withId(_id)
        }
        
        /**
         * The write order must stay in step with read and with the shared prefix in
         * readUnknownInstance; a new field belongs after hideOnClick in both write and read.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditPropertyItemActionLink)  {
            value.rdid.write(buffer)
            buffer.writeNullable(value.id) { buffer.writeString(it) }
            buffer.writeString(value.title)
            buffer.writeNullable(value.binding) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.tooltipText) { buffer.writeString(it) }
            buffer.writeBool(value.showTooltipIcon)
            buffer.writeString(value.text)
            buffer.writeString(value.actionId)
            buffer.writeBool(value.hideOnClick)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdEditPropertyItemActionLink (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("actionId = "); actionId.print(printer); println()
            print("hideOnClick = "); hideOnClick.print(printer); println()
            print("id = "); id.print(printer); println()
            print("title = "); title.print(printer); println()
            print("binding = "); binding.print(printer); println()
            print("tooltipText = "); tooltipText.print(printer); println()
            print("showTooltipIcon = "); showTooltipIcon.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdEditPropertyItemActionLink   {
        // The same field values, binding included as the same reference, go into a new item, and
        // no withId call is made, so the clone does not take this item's rd id.
        return RdEditPropertyItemActionLink(text, actionId, hideOnClick, id, title, binding, tooltipText, showTooltipIcon)
    }
}
