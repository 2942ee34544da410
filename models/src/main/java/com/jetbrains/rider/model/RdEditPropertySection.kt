/*
 * Describes one titled group of edit-property items with an optional binding, and carries its own
 * marshaller so the group can be sent over the rd protocol. The companion's read and write walk
 * the same field order. The init block registers the item list as a bindable child, and print and
 * deepClone follow the constructor's three fields. Items and binding go through the context's
 * polymorphic serializers rather than a fixed marshaller, so their concrete subtypes, such as
 * RdEditPropertySeparator, are handled there.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdEditPropertySection (
    val title: String?,
    val items: List<RdEditPropertyItem>,
    val binding: RdEditPropertyBinding?
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<RdEditPropertySection> {
        override val _type: KClass<RdEditPropertySection> = RdEditPropertySection::class
        /**
         * Fixed type identifier for this marshaller; the getter builds a new RdId on every access.
         */
        override val id: RdId get() = RdId(-2118434954022672895L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditPropertySection  {
            // Fields are read in exactly the order write emits them: rdid, title, items, binding.
            // Reordering either side desynchronises the stream for every later field.
            val _id = RdId.read(buffer)
            val title = buffer.readNullable { buffer.readString() }
            val items = buffer.readList { ctx.serializers.readPolymorphic<RdEditPropertyItem>(ctx, buffer, RdEditPropertyItem) }
            val binding = buffer.readNullable { ctx.serializers.readPolymorphic<RdEditPropertyBinding>(ctx, buffer, RdEditPropertyBinding) }
            val res = RdEditPropertySection(title, items, binding)
            // Restores the writer's rdid on the new object so both sides refer to the same entity.
            res.withId(_id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditPropertySection)  {
            value.rdid.write(buffer)
            buffer.writeNullable(value.title) { buffer.writeString(it) }
            buffer.writeList(value.items) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeNullable(value.binding) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
        }
        
        
    }
    
    init {
        // Registers the items list as a bindable child under the name "items".
        bindableChildren.add("items" to items)
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdEditPropertySection (")
        // Each field goes on its own indented line, and the closing ")" is printed without a
        // newline so an enclosing printer can continue the line.
        printer.indent {
            print("title = "); title.print(printer); println()
            print("items = "); items.print(printer); println()
            print("binding = "); binding.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdEditPropertySection   {
        // Items are cloned polymorphically, but binding is passed as the same reference, so the
        // clone shares it with the original.
        return RdEditPropertySection(
            title,
            items.deepClonePolymorphic(),
            binding
        )
    }
}
