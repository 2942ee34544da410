package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The content of a list popup: the control that shows its lines.
 */
class ListPopupContent(
    val content: BeControl
) : BePopupContent() {
    init {
        // Registering content under "content" makes it bind together with this popup content.
        bindableChildren.add("content" to content)
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ListPopupContent (")
        printer.indent {
            print("content = "); content.print(printer); println()
        }
        printer.print(")")
    }

    companion object : IMarshaller<ListPopupContent> {
        override val _type: KClass<ListPopupContent> = ListPopupContent::class
        override val id: RdId get() = RdId(732313811145541662L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ListPopupContent {
            // The entity id comes first and is reapplied with withId so the rebuilt object pairs
            // with its counterpart. Write keeps the same order.
            val _id = RdId.read(buffer)
            val content = ctx.serializers.readPolymorphic<BeControl>(ctx, buffer, BeControl)
            return ListPopupContent(content).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ListPopupContent) {
            value.rdid.write(buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.content)
        }
    }

    /**
     * The clone gets a deep-cloned control and no id, so it is a fresh, unbound entity.
     */
    override fun deepClone(): ListPopupContent = ListPopupContent(content.deepClonePolymorphic())
}
