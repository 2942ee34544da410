/*
 * Describes a label entry of an edit-property list: display text and an optional icon on top of
 * the shared item fields. The companion marshaller carries it across the rd protocol. write emits
 * the object's rdid, then the inherited fields, then text and icon. read consumes them in that
 * order and reattaches the identity with withId, while deepClone and print cover copying and debug
 * output.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdEditPropertyItemLabel (
    val text: String,
    val icon: IconModel?,
    id: String?,
    title: String,
    binding: RdEditPropertyBinding?,
    tooltipText: String?,
    showTooltipIcon: Boolean
) : RdEditPropertyItem(id, title, binding, tooltipText, showTooltipIcon){
    //companion
    
    companion object : IMarshaller<RdEditPropertyItemLabel> {
        override val _type: KClass<RdEditPropertyItemLabel> = RdEditPropertyItemLabel::class
        /**
         * Type identifier the serializer registry uses to pick this marshaller for polymorphic
         * reads and writes; it is separate from the item's own nullable String id, which the local
         * val in read shadows.
         */
        override val id: RdId get() = RdId(-6674150822411741251)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditPropertyItemLabel  {
            // Fields must be read in the same order write emits them: rdid, the five inherited
            // fields, then text and icon, even though the constructor lists text and icon first;
            // any reordering on one side misaligns every later field on the peer.
            val rdid = RdId.read(buffer)
            val id = buffer.readNullable{ buffer.readString() }
            val title = buffer.readString()
            // Binding and icon go through the polymorphic serializers so the concrete subtype is
            // restored, not just the declared base type; readNullable and writeNullable wrap them
            // so a null value round-trips.
            val binding = buffer.readNullable{ ctx.serializers.readPolymorphic(ctx, buffer, RdEditPropertyBinding) }
            val tooltipText = buffer.readNullable{ buffer.readString() }
            val showTooltipIcon = buffer.readBool()
            val text = buffer.readString()
            val icon = buffer.readNullable{ ctx.serializers.readPolymorphic(ctx, buffer, IconModel) }
            // withId gives the rebuilt item the rdid read first, so it keeps the sender's
            // identity.
            val res = RdEditPropertyItemLabel(text,icon,id,title,binding,tooltipText,showTooltipIcon).withId(rdid)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditPropertyItemLabel)  {
            value.rdid.write(buffer)
            buffer.writeNullable(value.id) { buffer.writeString(it) }
            buffer.writeString(value.title)
            buffer.writeNullable(value.binding) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.tooltipText) { buffer.writeString(it) }
            buffer.writeBool(value.showTooltipIcon)
            buffer.writeString(value.text)
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
        }
        
        
    }
    /**
     * Copies field values into a fresh instance; the copy does not receive this object's rdid
     * because withId is not called.
     */
    override fun deepClone(): RdEditPropertyItemLabel   {
        return RdEditPropertyItemLabel(text, icon, id, title, binding, tooltipText, showTooltipIcon)
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdEditPropertyItemLabel (")
        printer.indent {
            print("text = "); text.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("id = "); id.print(printer); println()
            print("title = "); title.print(printer); println()
            print("binding = "); binding.print(printer); println()
            print("tooltipText = "); tooltipText.print(printer); println()
            print("showTooltipIcon = "); showTooltipIcon.print(printer); println()
        }
        printer.print(")")
    }
}
