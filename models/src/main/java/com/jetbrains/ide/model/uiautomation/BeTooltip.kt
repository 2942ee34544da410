/*
 * Holds tooltip data for the rd protocol: an optional title, text and link, plus a position and an
 * integer hideTimeout. All fields are immutable values. The companion marshaller writes the id and
 * then the fields in a fixed order, and read rebuilds them in that same order before attaching the
 * id. Only link is registered as a bindable child, and deepClone copies it deeply while passing
 * the other values through unchanged.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BeTooltip (
    val title: String?,
    val text: String?,
    val link: BeLink?,
    val position: BePosition,
    val hideTimeout: Int
) : RdBindableBase() {
    /**
     * read and write must agree field by field; title, text and link go through readNullable and
     * writeNullable, so a null written on one side is read back as null.
     */
    companion object : IMarshaller<BeTooltip> {
        override val _type: KClass<BeTooltip> = BeTooltip::class
        override val id: RdId get() = RdId(561500237537133L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeTooltip  {
            var _id = RdId.read(buffer)
            val title = buffer.readNullable { buffer.readString() }
            val text = buffer.readNullable { buffer.readString() }
            val link = buffer.readNullable { BeLink.read(ctx, buffer) }
            // position is read with readEnum and written with writeEnum, so both sides need the
            // same BePosition definition.
            val position = buffer.readEnum<BePosition>()
            val hideTimeout = buffer.readInt()
            val res = BeTooltip(
                title,
                text,
                link,
                position,
                hideTimeout
            )
            // Gives the rebuilt tooltip the id read first from the buffer.
            res.withId(_id)
            return res
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeTooltip)  {
            value.rdid.write(buffer)
            buffer.writeNullable(value.title) { buffer.writeString(it) }
            buffer.writeNullable(value.text) { buffer.writeString(it) }
            buffer.writeNullable(value.link) { BeLink.write(ctx, buffer, it) }
            buffer.writeEnum(value.position)
            buffer.writeInt(value.hideTimeout)
        }
    }
    
    init {
        // link may be null; it is still added under the name link, so a link that is present is
        // bound together with this tooltip.
        bindableChildren.add("link" to link)
    }
    
    override fun print(printer: PrettyPrinter) {
        printer.println("BeTooltip (")
        printer.indent {
            print("title = ")
            title.print(printer)
            println()
            print("text = ")
            text.print(printer)
            println()
            print("link = ")
            link.print(printer)
            println()
            print("position = ")
            position.print(printer)
            println()
            print("hideTimeout = ")
            hideTimeout.print(printer)
            println()
        }
        printer.print(")")
    }
    
    /**
     * The strings, the enum and the Int are passed on as they are, and only link is deep-cloned.
     */
    override fun deepClone(): BeTooltip   {
        return BeTooltip(
            title,
            text,
            link.deepClonePolymorphic(),
            position,
            hideTimeout
        )
    }
}
