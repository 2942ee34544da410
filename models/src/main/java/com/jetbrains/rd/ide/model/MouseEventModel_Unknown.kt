/*
 * Models a mouse event whose concrete subtype the receiver did not recognise. It keeps the eight
 * base MouseEventModel fields, together with the unrecognised type's RdId and its leftover payload
 * bytes. The companion marshaller works in one direction only: it writes the known fields and then
 * the saved bytes, so the event can be sent on, while reading through it throws. equals, hashCode
 * and print look only at the eight base fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class MouseEventModel_Unknown (
    id: Int,
    modifiers: Int,
    x: Int,
    y: Int,
    clickCount: Int,
    button: Int,
    componentRect: ComponentRect,
    componentId: Int?,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : MouseEventModel(id, modifiers, x, y, clickCount, button, componentRect, componentId), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<MouseEventModel_Unknown> {
        /**
         * _type and id are how the serialization layer matches this marshaller to its Kotlin class
         * and to the type id used on the wire.
         */
        override val _type: KClass<MouseEventModel_Unknown> = MouseEventModel_Unknown::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-6936030477803954036)
        
        /**
         * These instances are built by other code rather than decoded here, so a read through this
         * marshaller always fails with NotImplementedError.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MouseEventModel_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        /**
         * Fields go out in constructor order, and the saved unknownBytes are appended after them
         * unchanged.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MouseEventModel_Unknown) {
            buffer.writeInt(value.id)
            buffer.writeInt(value.modifiers)
            buffer.writeInt(value.x)
            buffer.writeInt(value.y)
            buffer.writeInt(value.clickCount)
            buffer.writeInt(value.button)
            ComponentRect.write(ctx, buffer, value.componentRect)
            // writeNullable handles a null componentId, and the lambda runs only when an Int is
            // present.
            buffer.writeNullable(value.componentId) { buffer.writeInt(it) }
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means a plain MouseEventModel or any subclass is never equal to
        // this, even when every field matches.
        if (other?.javaClass != javaClass) return false
        
        other as MouseEventModel_Unknown
        
        if (id != other.id) return false
        if (modifiers != other.modifiers) return false
        if (x != other.x) return false
        if (y != other.y) return false
        if (clickCount != other.clickCount) return false
        if (button != other.button) return false
        if (componentRect != other.componentRect) return false
        if (componentId != other.componentId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, and Int.hashCode is the value
        // itself. For example, id=1 and modifiers=2 give 1*31+2=33 after two steps.
        var __r = 0
        __r = __r*31 + id.hashCode()
        __r = __r*31 + modifiers.hashCode()
        __r = __r*31 + x.hashCode()
        __r = __r*31 + y.hashCode()
        __r = __r*31 + clickCount.hashCode()
        __r = __r*31 + button.hashCode()
        __r = __r*31 + componentRect.hashCode()
        // A null componentId adds 0 to the hash, which matches equals treating two nulls as equal.
        __r = __r*31 + (componentId?.hashCode() ?: 0)
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("MouseEventModel_Unknown (")
        // Inside the indent lambda, print and println go to the printer, so each field appears on
        // its own indented line.
        printer.indent {
            print("id = "); id.print(printer); println()
            print("modifiers = "); modifiers.print(printer); println()
            print("x = "); x.print(printer); println()
            print("y = "); y.print(printer); println()
            print("clickCount = "); clickCount.print(printer); println()
            print("button = "); button.print(printer); println()
            print("componentRect = "); componentRect.print(printer); println()
            print("componentId = "); componentId.print(printer); println()
            
        }
        printer.print(")")
    }
    
    /**
     * toString renders the same text as print on a single line, using a fresh PrettyPrinter on
     * each call.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
