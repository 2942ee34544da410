/*
 * Defines a separator entry for an edit-property list. It adds no state of its own and passes all
 * five constructor values to RdEditPropertyItem. Its companion marshaller writes the rdid, then
 * id, title, binding, tooltipText and showTooltipIcon in that order. Read consumes them in the
 * same order before rebuilding the object and restoring its rdid. Print and deepClone cover the
 * same five inherited fields.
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

class RdEditPropertySeparator (
    id: String?,
    title: String,
    binding: RdEditPropertyBinding?,
    tooltipText: String?,
    showTooltipIcon: Boolean
) : RdEditPropertyItem(
    id,
    title,
    binding,
    tooltipText,
    showTooltipIcon
) {
    //companion
    
    companion object : IMarshaller<RdEditPropertySeparator> {
        override val _type: KClass<RdEditPropertySeparator> = RdEditPropertySeparator::class
        /**
         * This RdId identifies the marshaller's type and is unrelated to the nullable String id
         * property that write emits after the rdid.
         */
        override val id: RdId get() = RdId(-6674142696736476415L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditPropertySeparator  {
            val _id = RdId.read(buffer)
            // Only title is read without a nullable wrapper, so a separator always carries a
            // non-null title, while id, binding and tooltipText may be null.
            val id = buffer.readNullable { buffer.readString() }
            val title = buffer.readString()
            val binding = buffer.readNullable { ctx.serializers.readPolymorphic<RdEditPropertyBinding>(ctx, buffer, RdEditPropertyBinding) }
            val tooltipText = buffer.readNullable { buffer.readString() }
            // showTooltipIcon is the last field on the wire. Read and write must keep their field
            // sequences identical, or every later value is misread.
            val showTooltipIcon = buffer.readBool()
            val res = RdEditPropertySeparator(id, title, binding, tooltipText, showTooltipIcon)
            // Reapplies the rdid read first, so the rebuilt separator keeps the writer's identity.
            res.withId(_id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditPropertySeparator)  {
            value.rdid.write(buffer)
            buffer.writeNullable(value.id) { buffer.writeString(it) }
            buffer.writeString(value.title)
            // binding goes through the polymorphic serializers, while the other fields use fixed
            // string and bool writers.
            buffer.writeNullable(value.binding) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeNullable(value.tooltipText) { buffer.writeString(it) }
            buffer.writeBool(value.showTooltipIcon)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdEditPropertySeparator (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("title = "); title.print(printer); println()
            print("binding = "); binding.print(printer); println()
            print("tooltipText = "); tooltipText.print(printer); println()
            print("showTooltipIcon = "); showTooltipIcon.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdEditPropertySeparator   {
        // Every field is passed through unchanged, so the clone shares the binding reference with
        // the original.
        return RdEditPropertySeparator(
            id,
            title,
            binding,
            tooltipText,
            showTooltipIcon
        )
    }
}
