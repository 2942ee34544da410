/*
 * Carries a pointer press: the coordinates x and y, the MouseButton that was pressed, and the
 * input modifiers held. The companion marshaller writes the modifiers list, then x and y as Ints,
 * then the button as an enum. read must consume the buffer in exactly that order before it
 * rebuilds the object in the constructor's own argument order. equals, hashCode and print each
 * include all four values.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class PointerPressedEventMessage (
    val x: Int,
    val y: Int,
    val button: MouseButton,
    modifiers: List<InputModifiers>
) : BaseInputMessage(modifiers)
{
    companion object : IMarshaller<PointerPressedEventMessage> {
        override val _type: KClass<PointerPressedEventMessage> = PointerPressedEventMessage::class
        override val id: RdId get() = RdId(3462398470796573253)
        
        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PointerPressedEventMessage {
            val modifiers = buffer.readList { buffer.readEnum<InputModifiers>() }
            val x = buffer.readInt()
            val y = buffer.readInt()
            // Reading the button last matches write, which puts it after the coordinates. Moving
            // it in only one of the two methods would misalign the button and every value read
            // after it.
            val button = buffer.readEnum<MouseButton>()
            return PointerPressedEventMessage(x, y, button, modifiers)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PointerPressedEventMessage)  {
            buffer.writeList(value.modifiers) { v -> buffer.writeEnum(v) }
            buffer.writeInt(value.x)
            buffer.writeInt(value.y)
            buffer.writeEnum(value.button)
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A null other gives a null class here and so returns false. Otherwise this check
        // guarantees that the cast below cannot fail.
        if (other?.javaClass != javaClass) return false
        
        other as PointerPressedEventMessage
        
        if (x != other.x) return false
        if (y != other.y) return false
        if (button != other.button) return false
        if (modifiers != other.modifiers) return false
        
        return true
    }
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + x.hashCode()
        __r = __r*31 + y.hashCode()
        // button adds its enum hashCode, which on the JVM is identity-based. The resulting hash is
        // therefore consistent within one process but not across runs.
        __r = __r*31 + button.hashCode()
        __r = __r*31 + modifiers.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("PointerPressedEventMessage (")
        printer.indent {
            print("x = "); x.print(printer); println()
            print("y = "); y.print(printer); println()
            print("button = "); button.print(printer); println()
            print("modifiers = "); modifiers.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
