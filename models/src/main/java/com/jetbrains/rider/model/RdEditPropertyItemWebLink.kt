/*
 * Models an edit-property item that shows a text together with a web address, and carries it over
 * the rd protocol. Unlike the check box item, it holds no reactive state: text and url are plain
 * read-only strings. write emits the inherited item fields first and then text and url, and read
 * consumes them in the same order to rebuild the item, so both sides must change together. print
 * lists every field through printFields, and deepClone builds a new item from the same values.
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

/**
 * text and url are non-null, while id, binding and tooltipText may be null.
 */
class RdEditPropertyItemWebLink (
      val text: String
    , val url: String
    , id: String?
    , title: String
    , binding: RdEditPropertyBinding?
    , tooltipText: String?
    , showTooltipIcon: Boolean
) : RdEditPropertyItem(id, title, binding, tooltipText, showTooltipIcon) {
    //companion
    
    companion object : IMarshaller<RdEditPropertyItemWebLink> {
        override val _type: KClass<RdEditPropertyItemWebLink> = RdEditPropertyItemWebLink::class
        /**
         * Fixed identifier under which this marshaller is registered for polymorphic reading and
         * writing.
         */
        override val id: RdId get() = RdId(5607997323116933111)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditPropertyItemWebLink  {
            // rdid comes before any field so that withId below can restore the identity written by
            // write.
            val rdid = RdId.read(buffer)
            val id = buffer.readNullable { buffer.readString() }
            val title = buffer.readString()
            // binding is read polymorphically, so the data decides its concrete subtype; it is
            // null when the presence flag is false.
            val binding = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, RdEditPropertyBinding) }
            val tooltipText = buffer.readNullable { buffer.readString() }
            val showTooltipIcon = buffer.readBool()
            // text and url follow the base fields in this order. Both are plain strings, so
            // swapping them here or in write would exchange the two values without any error.
            val text = buffer.readString()
            val url = buffer.readString()
            val res = RdEditPropertyItemWebLink(
                text,
                url,
                id,
                title,
                binding,
                tooltipText,
                showTooltipIcon
            )
            res.withId(rdid)
            return res
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditPropertyItemWebLink)  {
            value.rdid.write(buffer)
            buffer.writeNullable(value.id) { buffer.writeString(it) }
            buffer.writeString(value.title)
            buffer.writeNullable(value.binding) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.tooltipText) { buffer.writeString(it) }
            buffer.writeBool(value.showTooltipIcon)
            buffer.writeString(value.text)
            buffer.writeString(value.url)
        }
        
        //pretty print
        private fun printFields(value: RdEditPropertyItemWebLink, printer: PrettyPrinter, indent: PrettyPrinter)  {
            with (indent) {
                // The printout starts with this item's own fields and then lists the inherited
                // ones.
                print("text = "); value.text.print(printer); println()
                print("url = "); value.url.print(printer); println()
                print("id = "); value.id.print(printer); println()
                print("title = "); value.title.print(printer); println()
                print("binding = "); value.binding.print(printer); println()
                print("tooltipText = "); value.tooltipText.print(printer); println()
                print("showTooltipIcon = "); value.showTooltipIcon.print(printer); println()
            }
        }
    }
    //equals trait
    //equals is not implemented
    
    //hash code trait
    //hash code trait is not implemented
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdEditPropertyItemWebLink (")
        printer.indent {
            RdEditPropertyItemWebLink.printFields(this@RdEditPropertyItemWebLink, printer, this)
        }
        printer.print(")")
    }
    //deepClone
    override   fun deepClone(): RdEditPropertyItemWebLink  {
        // No field is reactive, so building a new item from the same values is the whole clone.
        return RdEditPropertyItemWebLink(
            text,
            url,
            id,
            title,
            binding,
            tooltipText,
            showTooltipIcon
        )
    }
}
