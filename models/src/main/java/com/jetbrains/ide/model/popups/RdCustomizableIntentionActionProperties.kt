/*
 * Carries the rendering flags and tooltip of a customizable intention item across the protocol,
 * converting it to and from a buffer through its companion marshaller. The companion's write emits
 * the three flags and then the tooltip, and read consumes them in that same order, so the two must
 * always change together. As a data class, its equality and hashing come from the four constructor
 * values, while print gives an indented, multi-line dump.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Properties of item for custom rendering.
 * @isShowSubmenu whether the item should show submenu.
 * @isSelectable whether the item should be selectable.
 * @isShowIcon whether the item icon should be rendered.
 * @tooltipText tooltip for item
 */
data class RdCustomizableIntentionActionProperties (
    val isShowSubmenu: Boolean, 
    val isSelectable: Boolean, 
    val isShowIcon: Boolean, 
    val tooltipText: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdCustomizableIntentionActionProperties> {
        override val _type: KClass<RdCustomizableIntentionActionProperties> = RdCustomizableIntentionActionProperties::class
        /**
         * Fixed identifier for this type; both peers must use the same value for the type to be
         * recognized, so it should not change while the wire format stays the same.
         */
        override val id: RdId get() = RdId(1150722091723406356L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdCustomizableIntentionActionProperties  {
            // Each value is read in exactly the order write emits it, one boolean per flag and
            // then the tooltip string; reordering one side without the other would misalign every
            // value after the change.
            val isShowSubmenu = buffer.readBool()
            val isSelectable = buffer.readBool()
            val isShowIcon = buffer.readBool()
            val tooltipText = buffer.readString()
            return RdCustomizableIntentionActionProperties(isShowSubmenu, isSelectable, isShowIcon, tooltipText)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdCustomizableIntentionActionProperties)  {
            buffer.writeBool(value.isShowSubmenu)
            buffer.writeBool(value.isSelectable)
            buffer.writeBool(value.isShowIcon)
            buffer.writeString(value.tooltipText)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints the class name, then each field on its own indented line, then a closing
        // parenthesis; for example, flags true, false, true and the tooltip "Fix" give four
        // indented lines between the brackets.
        printer.println("RdCustomizableIntentionActionProperties (")
        printer.indent {
            print("isShowSubmenu = "); isShowSubmenu.print(printer); println()
            print("isSelectable = "); isSelectable.print(printer); println()
            print("isShowIcon = "); isShowIcon.print(printer); println()
            print("tooltipText = "); tooltipText.print(printer); println()
        }
        printer.print(")")
    }
}
