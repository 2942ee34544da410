/*
 * A shortcut made from a mouse button, a modifier mask and a click count, as a subtype of
 * ShortcutModel. The companion marshaller writes and reads the three Ints in declaration order,
 * with no length or tag of its own. equals and hashCode use all three fields, so two shortcuts
 * match only when button, modifiers and clickCount are all equal.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class MouseShortcutModel (
    val button: Int,
    val modifiers: Int,
    val clickCount: Int
) : ShortcutModel() {
    //companion
    
    companion object : IMarshaller<MouseShortcutModel> {
        override val _type: KClass<MouseShortcutModel> = MouseShortcutModel::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(3951538983944605521)
        
        /**
         * read takes the Ints back in the order write put them out, so reordering either side
         * breaks the wire format.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MouseShortcutModel {
            val button = buffer.readInt()
            val modifiers = buffer.readInt()
            val clickCount = buffer.readInt()
            return MouseShortcutModel(button, modifiers, clickCount)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MouseShortcutModel) {
            buffer.writeInt(value.button)
            buffer.writeInt(value.modifiers)
            buffer.writeInt(value.clickCount)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requiring the exact same class means this never equals any other ShortcutModel subtype.
        if (other?.javaClass != javaClass) return false
        
        other as MouseShortcutModel
        
        if (button != other.button) return false
        if (modifiers != other.modifiers) return false
        if (clickCount != other.clickCount) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        // The result is a base-31 fold. For button=1, modifiers=2 and clickCount=3:
        // ((0*31+1)*31+2)*31+3 = 33*31+3 = 1026.
        var __r = 0
        __r = __r*31 + button.hashCode()
        __r = __r*31 + modifiers.hashCode()
        __r = __r*31 + clickCount.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("MouseShortcutModel (")
        // Each field is printed on its own indented line as name = value.
        printer.indent {
            print("button = "); button.print(printer); println()
            print("modifiers = "); modifiers.print(printer); println()
            print("clickCount = "); clickCount.print(printer); println()
            
        }
        printer.print(")")
    }
    
    /**
     * toString gives the same content as print, flattened to one line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
