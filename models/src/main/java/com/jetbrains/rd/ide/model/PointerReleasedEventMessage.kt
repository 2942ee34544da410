/*
 * Carries a pointer-release input event (x, y, button plus modifiers held by BaseInputMessage) and
 * lets the rd protocol serialize it through the companion IMarshaller. The companion's read and
 * write must walk fields in the same order, modifiers first, so both peers decode the same bytes.
 * Value equality, hashing and pretty-printing all cover the same four fields, and toString reuses
 * print with a single-line printer.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class PointerReleasedEventMessage (
    val x: Int,
    val y: Int,
    val button: MouseButton,
    modifiers: List<InputModifiers>
) : BaseInputMessage(modifiers) {
    //companion
    
    companion object : IMarshaller<PointerReleasedEventMessage> {
        override val _type: KClass<PointerReleasedEventMessage> = PointerReleasedEventMessage::class
        /**
         * The id is recomputed on each access but is always the same constant, so the framework
         * can match incoming data to this marshaller.
         */
        override val id: RdId get() = RdId(5300863673687180212L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PointerReleasedEventMessage  {
            // Modifiers come first because write emits them first; reading x or y before them
            // would misread every following field.
            val modifiers = buffer.readList { buffer.readEnum<InputModifiers>() } 
            val x = buffer.readInt()
            val y = buffer.readInt()
            val button = buffer.readEnum<MouseButton>()
            return PointerReleasedEventMessage(x, y, button, modifiers)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PointerReleasedEventMessage)  {
            // Enums go on the wire as their ordinal, so reordering constants in InputModifiers or
            // MouseButton changes what old data decodes to.
            buffer.writeList(value.modifiers) { v -> buffer.writeInt(v.ordinal)}
            buffer.writeInt(value.x)
            buffer.writeInt(value.y)
            buffer.writeInt(value.button.ordinal)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact classes means a subclass instance is never equal to a plain
        // PointerReleasedEventMessage, even with matching fields.
        if (other == null || other::class != this::class) return false
        
        other as PointerReleasedEventMessage
        
        if (x != other.x) return false
        if (y != other.y) return false
        if (button != other.button) return false
        if (modifiers != other.modifiers) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Int hash is the value itself, so x = 1, y = 2 gives 1 after this line and 1*31 + 2 = 33
        // after the next, before the button and modifiers are folded in.
        __r = __r*31 + x.hashCode()
        __r = __r*31 + y.hashCode()
        __r = __r*31 + button.hashCode()
        __r = __r*31 + modifiers.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("PointerReleasedEventMessage (")
        printer.indent {
            print("x = "); x.print(printer); println()
            print("y = "); y.print(printer); println()
            print("button = "); button.print(printer); println()
            print("modifiers = "); modifiers.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
