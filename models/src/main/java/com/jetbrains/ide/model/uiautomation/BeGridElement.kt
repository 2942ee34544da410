/*
 * Wraps one BeControl as a grid element with a unit size and an alignment, as a bindable rd node.
 * The marshaller writes the element's own RdId first, then the control polymorphically, then the
 * size and the alignment ordinal. read puts the id back on the new instance with withId. The init
 * block registers only content as a bindable child, while size and alignment stay plain values.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BeGridElement
(
    val content: BeControl,
    val size: BeUnitSize,
    val alignment: BeAlignment = BeAlignment.Stretch
) : RdBindableBase() {
    //companion
    
    companion object : IMarshaller<BeGridElement> {
        override val _type: KClass<BeGridElement> = BeGridElement::class
        /**
         * This is a getter that builds a new RdId from a fixed constant on each access.
         */
        override val id: RdId get() = RdId(2037845578718157632)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeGridElement  {
            val _id = RdId.read(buffer)
            // content may be any BeControl subtype. readPolymorphic takes the concrete type from
            // the buffer, so it must pair with writePolymorphic in write.
            val content = ctx.serializers.readPolymorphic(ctx, buffer, BeControl)
            val size = BeUnitSize.read(ctx, buffer)
            val alignment = buffer.readEnum<BeAlignment>()
            val res = BeGridElement(content, size, alignment)
            // The constructor takes no id, so the id read first is attached after construction.
            return res.withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeGridElement)  {
            value.rdid.write(buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.content)
            BeUnitSize.write(ctx, buffer, value.size)
            // The alignment is sent as its ordinal, so reordering BeAlignment's constants changes
            // how existing data decodes.
            buffer.writeInt(value.alignment.ordinal)
        }
        
        
    }
    //initializer
    init {
        // Because content is registered here, binding this element also reaches the control.
        bindableChildren.add("content" to content)
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("BeGridElement (")
        printer.indent {
            print("content = "); content.print(printer); println()
            print("size = "); size.print(printer); println()
            print("alignment = "); alignment.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BeGridElement   {
        // The copy gets a deep-cloned content and a new RdBindableBase state with no id from
        // withId. size is passed as the same reference.
        return BeGridElement(
            content.deepClonePolymorphic(),
            size,
            alignment
        )
    }
}
