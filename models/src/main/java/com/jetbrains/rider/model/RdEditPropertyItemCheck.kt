/*
 * Models a property item that adds one boolean, readonlyValue, to the shared item fields, with its
 * marshaller, pretty printer and clone. The marshaller writes the rd id, the shared fields in the
 * order RdEditPropertyItem.readUnknownInstance expects, and then readonlyValue, and read consumes
 * that same sequence. The printer lists readonlyValue first, although it is last on the wire.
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

class RdEditPropertyItemCheck (
    val readonlyValue: Boolean,
    id: String?,
    title: String,
    binding: RdEditPropertyBinding?,
    tooltipText: String?,
    showTooltipIcon: Boolean
) : RdEditPropertyItem(id, title, binding,tooltipText, showTooltipIcon)
 {
    //companion
    
    companion object : IMarshaller<RdEditPropertyItemCheck> {
        override val _type: KClass<RdEditPropertyItemCheck> = RdEditPropertyItemCheck::class
        /**
         * Type tag that selects this marshaller when a polymorphic item is read; it must differ
         * from the tag of the action-link item.
         */
        override val id: RdId get() = RdId(-6674150822419841583L)
        
        /**
         * For an absent id, binding or tooltipText, write put only a false flag, so the matching
         * read yields null and moves straight to the next field.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditPropertyItemCheck  {
            val _id = RdId.read(buffer)
            val id = if (buffer.readBoolean()) buffer.readString() else null
            val title = buffer.readString()
            val binding = if (buffer.readBoolean()) ctx.serializers.readPolymorphic(ctx, buffer, RdEditPropertyBinding.Companion) else null
            val tooltipText = if (buffer.readBoolean()) buffer.readString() else null
            val showTooltipIcon = buffer.readBool()
            // readonlyValue is the last field, read after the shared prefix; a peer that lacks
            // this class keeps it among the raw trailing bytes.
            val readonlyValue = buffer.readBool()
            return RdEditPropertyItemCheck(readonlyValue, id, title, binding, tooltipText, showTooltipIcon).withId(_id)
        }
        
        /**
         * Fields are written in the order that read expects; changing one side alone breaks
         * decoding of every later field.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditPropertyItemCheck)  {
            value.rdid.write(buffer)
            buffer.writeNullable(value.id) { buffer.writeString(it) }
            buffer.writeString(value.title)
            buffer.writeNullable(value.binding) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.tooltipText) { buffer.writeString(it) }
            buffer.writeBool(value.showTooltipIcon)
            buffer.writeBool(value.readonlyValue)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdEditPropertyItemCheck (")
        printer.indent {
            print("readonlyValue = "); readonlyValue.print(printer); println()
            print("id = "); id.print(printer); println()
            print("title = "); title.print(printer); println()
            print("binding = "); binding.print(printer); println()
            print("tooltipText = "); tooltipText.print(printer); println()
            print("showTooltipIcon = "); showTooltipIcon.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdEditPropertyItemCheck   {
        // The clone gets a new instance with the same values but no rd id, since withId is not
        // called.
        return RdEditPropertyItemCheck(readonlyValue, id, title, binding, tooltipText, showTooltipIcon)
    }
}
