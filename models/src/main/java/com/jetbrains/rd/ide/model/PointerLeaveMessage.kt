/*
 * Represents the pointer leaving and carries only the input modifiers held at that moment. The
 * companion marshaller turns it into a list of enum values in a buffer and back. equals, hashCode
 * and print all work from that one modifiers list, so two messages with equal lists compare equal.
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

class PointerLeaveMessage (
    modifiers: List<InputModifiers>
) : BaseInputMessage(modifiers)
{
    companion object : IMarshaller<PointerLeaveMessage> {
        override val _type: KClass<PointerLeaveMessage> = PointerLeaveMessage::class
        override val id: RdId get() = RdId(-2419171209138508518)
        
        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PointerLeaveMessage {
            // The list is read element by element with readEnum, which mirrors write below.
            // Changing the encoding on only one side breaks decoding of the stream.
            val modifiers = buffer.readList { buffer.readEnum<InputModifiers>() }
            return PointerLeaveMessage(modifiers)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PointerLeaveMessage)  {
            buffer.writeList(value.modifiers) { v -> buffer.writeEnum(v) }
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass instead of using an "is" check makes an instance of any other class
        // unequal, even if it holds the same modifiers.
        if (other?.javaClass != javaClass) return false
        
        other as PointerLeaveMessage
        
        if (modifiers != other.modifiers) return false
        
        return true
    }
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + modifiers.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("PointerLeaveMessage (")
        printer.indent {
            print("modifiers = "); modifiers.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Renders through a PrettyPrinter set to singleLine, so toString reuses the layout of print.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
