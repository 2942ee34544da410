/*
 * Represents one line of a preview as a bindable node whose content is an ordered list of
 * BePreviewElement values. The companion marshaller writes the node's rdid and then the element
 * list, and reads them back in the same order. Registering the list as a bindable child ties the
 * elements to this line's lifecycle, and deepClone copies the line with every element cloned.
 */
package com.jetbrains.rider.model.refactorings

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A line of preview element
 */
class BePreviewElementLine (
    val children: List<BePreviewElement>
) : RdBindableBase() {
    
    
    /**
     * Serves as the marshaller for this type, identified on the wire by the fixed RdId below, so
     * both sides must agree on that number.
     */
    companion object : IMarshaller<BePreviewElementLine> {
        override val _type: KClass<BePreviewElementLine> = BePreviewElementLine::class
        override val id: RdId get() = RdId(4013779027331729022)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePreviewElementLine  {
            // The id comes first because write emits rdid before the list, and any change to this
            // order must be made in both methods.
            val _id = RdId.read(buffer)
            val children = let {
                val _buffer = buffer
                // Each element is decoded by BePreviewElement's own reader, so the list keeps the
                // order in which write emitted it.
                _buffer.readList { BePreviewElement.read(ctx, buffer) }
            }
            // withId attaches the id read from the wire, so the rebuilt line keeps the identity it
            // had on the sending side.
            return BePreviewElementLine(children).withId(_id) as BePreviewElementLine
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePreviewElementLine)  {
            value.rdid.write(buffer)
            val _buffer = buffer
            _buffer.writeList(value.children) {
                _v -> BePreviewElement.write(ctx, buffer, _v)
            }
            
        }
        
        
    }
    init {
        // Adding the list under the key "children" makes binding, printing and cloning reach each
        // element through the base class.
        bindableChildren.add("children" to children)
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BePreviewElementLine (")
        printer.indent {
            print("children = "); children.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BePreviewElementLine   {
        // A new instance is built through the constructor without withId, so the copy receives
        // cloned elements but no id is carried over from this one.
        return BePreviewElementLine(
            children.deepClonePolymorphic()
        )
    }
}
