/*
 * Describes a text entry of an edit-property list that shows a read-only string, optionally across
 * several lines, along with the shared item fields, and serializes it for the rd protocol. The
 * companion marshaller writes rdid, the inherited fields, then readonlyValue and multiline; read
 * mirrors that sequence and reattaches the identity with withId. deepClone copies the values and
 * print renders them for debugging.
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
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdEditPropertyItemText (
    val readonlyValue: String,
    val multiline: Boolean,
    id: String?,
    title: String,
    binding: RdEditPropertyBinding?,
    tooltipText: String?,
    showTooltipIcon: Boolean
) : RdEditPropertyItem(id, title, binding, tooltipText, showTooltipIcon){
    //companion
    
    companion object : IMarshaller<RdEditPropertyItemText> {
        override val _type: KClass<RdEditPropertyItemText> = RdEditPropertyItemText::class
        /**
         * Type identifier by which the serializer registry selects this marshaller; the local id
         * in read below is the item's nullable String id, not this value.
         */
        override val id: RdId get() = RdId(8115492458371919684)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditPropertyItemText  {
            // Wire order matches write: rdid, id, title, binding, tooltipText, showTooltipIcon,
            // readonlyValue, multiline; constructor argument order differs, so any change must
            // keep read and write aligned, otherwise a peer reads a Boolean where a String is
            // expected.
            val rdid = RdId.read(buffer)
            val id = buffer.readNullable{ buffer.readString() }
            val title = buffer.readString()
            val binding = buffer.readNullable{ ctx.serializers.readPolymorphic(ctx, buffer, RdEditPropertyBinding) }
            val tooltipText = buffer.readNullable{ buffer.readString() }
            val showTooltipIcon = buffer.readBool()
            val readonlyValue = buffer.readString()
            val multiline = buffer.readBool()
            // withId gives the rebuilt item the rdid read first, so it keeps the sender's
            // identity.
            val res = RdEditPropertyItemText(readonlyValue,multiline,id,title,binding,tooltipText,showTooltipIcon).withId(rdid)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditPropertyItemText)  {
            value.rdid.write(buffer)
            buffer.writeNullable(value.id) { buffer.writeString(it) }
            buffer.writeString(value.title)
            buffer.writeNullable(value.binding) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.tooltipText) { buffer.writeString(it) }
            buffer.writeBool(value.showTooltipIcon)
            buffer.writeString(value.readonlyValue)
            buffer.writeBool(value.multiline)
        }
        
        
    }
    /**
     * Field values are copied into a new instance without withId, so the copy's rdid is not taken
     * from this object.
     */
    override fun deepClone(): RdEditPropertyItemText   {
        return RdEditPropertyItemText(readonlyValue, multiline, id, title, binding, tooltipText, showTooltipIcon)
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdEditPropertyItemText (")
        printer.indent {
            // Subclass fields are printed before the inherited ones, which is the reverse of the
            // wire layout.
            print("readonlyValue = "); readonlyValue.print(printer); println()
            print("multiline = "); multiline.print(printer); println()
            print("id = "); id.print(printer); println()
            print("title = "); title.print(printer); println()
            print("binding = "); binding.print(printer); println()
            print("tooltipText = "); tooltipText.print(printer); println()
            print("showTooltipIcon = "); showTooltipIcon.print(printer); println()
        }
        printer.print(")")
    }
}
