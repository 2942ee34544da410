/*
 * Carries a pointer move to coordinates x and y, along with the input modifiers active at the
 * time. The companion marshaller writes the modifiers list first and then the two Ints. read
 * consumes them in that same order before calling the constructor, whose parameter order differs.
 * equals, hashCode and print cover x, y and modifiers.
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

class PointerMovedEventMessage (
    val x: Int,
    val y: Int,
    modifiers: List<InputModifiers>
) : BaseInputMessage(modifiers)
{
    companion object : IMarshaller<PointerMovedEventMessage> {
        override val _type: KClass<PointerMovedEventMessage> = PointerMovedEventMessage::class
        override val id: RdId get() = RdId(6472246919672201430)
        
        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PointerMovedEventMessage {
            // Modifiers come first on the wire even though they are the last constructor argument.
            // The locals are therefore read in stream order and passed to the constructor in a
            // different order.
            val modifiers = buffer.readList { buffer.readEnum<InputModifiers>() }
            val x = buffer.readInt()
            val y = buffer.readInt()
            return PointerMovedEventMessage(x, y, modifiers)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PointerMovedEventMessage)  {
            buffer.writeList(value.modifiers) { v -> buffer.writeEnum(v) }
            buffer.writeInt(value.x)
            buffer.writeInt(value.y)
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as PointerMovedEventMessage
        
        if (x != other.x) return false
        if (y != other.y) return false
        if (modifiers != other.modifiers) return false
        
        return true
    }
    override fun hashCode(): Int {
        var __r = 0
        // The hash folds in each field with a factor of 31, in the order x, y, modifiers. For x =
        // 1 and y = 2 the running value goes 1, then 33, then 1023 plus the list's hash.
        __r = __r*31 + x.hashCode()
        __r = __r*31 + y.hashCode()
        __r = __r*31 + modifiers.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("PointerMovedEventMessage (")
        printer.indent {
            print("x = "); x.print(printer); println()
            print("y = "); y.print(printer); println()
            print("modifiers = "); modifiers.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
