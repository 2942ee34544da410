/*
 * Describes a mouse event as plain integers (an event id, modifier bits, x and y, click count and
 * button), plus the component's rectangle and an optional component id. The companion is also an
 * abstract declaration. Besides reading known instances, readUnknownInstance rebuilds an
 * unrecognised subtype by reading the base fields and keeping the remaining bytes raw in
 * MouseEventModel_Unknown. write, read and readUnknownInstance all follow the same field order,
 * ending with the nullable componentId, so all three must change together. The class is open, and
 * equality requires the exact same runtime class.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * button is stored as a raw Int here, not as a MouseButtonKind value.
 */
open class MouseEventModel (
    val id: Int,
    val modifiers: Int,
    val x: Int,
    val y: Int,
    val clickCount: Int,
    val button: Int,
    val componentRect: ComponentRect,
    val componentId: Int?
) : InputEventModel() {
    
    companion object : IMarshaller<MouseEventModel>, IAbstractDeclaration<MouseEventModel> {
        override val id: RdId get() = RdId(-4802162687240526175L)
        
        override val _type: KClass<MouseEventModel> = MouseEventModel::class
        
        /**
         * pos records where this instance's body starts, and size is the body's total byte length
         * as given by the caller. Together they show how far the unknown subtype's data reaches.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): MouseEventModel  {
            val pos = buffer.position
            val id = buffer.readInt()
            val modifiers = buffer.readInt()
            val x = buffer.readInt()
            val y = buffer.readInt()
            val clickCount = buffer.readInt()
            val button = buffer.readInt()
            val componentRect = ComponentRect.read(ctx, buffer)
            val componentId = buffer.readNullable { buffer.readInt() }
            // This keeps whatever lies past the base fields. For example, with pos 100 and size
            // 60, if the base fields end at position 140, the 20 trailing bytes are copied raw so
            // the subtype's data is not lost. If the body holds only base fields, the array is
            // empty.
            val unknownBytes = ByteArray(pos + size - buffer.position); buffer.readByteArrayRaw(unknownBytes)
            return MouseEventModel_Unknown(id, modifiers, x, y, clickCount, button, componentRect, componentId, unknownId, unknownBytes)
        }
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MouseEventModel  {
            val id = buffer.readInt()
            val modifiers = buffer.readInt()
            val x = buffer.readInt()
            val y = buffer.readInt()
            val clickCount = buffer.readInt()
            val button = buffer.readInt()
            val componentRect = ComponentRect.read(ctx, buffer)
            // readNullable pairs with writeNullable in write, so a null componentId comes back as
            // null rather than as a number.
            val componentId = buffer.readNullable { buffer.readInt() }
            return MouseEventModel(id, modifiers, x, y, clickCount, button, componentRect, componentId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MouseEventModel) {
            buffer.writeInt(value.id)
            buffer.writeInt(value.modifiers)
            buffer.writeInt(value.x)
            buffer.writeInt(value.y)
            buffer.writeInt(value.clickCount)
            buffer.writeInt(value.button)
            ComponentRect.write(ctx, buffer, value.componentRect)
            // componentId is the last field. Any subtype data follows it, which is what
            // readUnknownInstance relies on when it keeps the trailing bytes.
            buffer.writeNullable(value.componentId) { buffer.writeInt(it) }
        }
        
    }
    
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Because the classes must match, a MouseEventModel_Unknown never equals a plain
        // MouseEventModel, even when the eight fields are identical.
        if (other == null || other::class != this::class) return false
        
        other as MouseEventModel
        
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
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + id.hashCode()
        __r = __r*31 + modifiers.hashCode()
        __r = __r*31 + x.hashCode()
        __r = __r*31 + y.hashCode()
        __r = __r*31 + clickCount.hashCode()
        __r = __r*31 + button.hashCode()
        __r = __r*31 + componentRect.hashCode()
        // componentId is nullable, and Kotlin's hashCode on a null value gives 0, so a null id
        // adds nothing at this step.
        __r = __r*31 + componentId.hashCode()
        return __r
    }
    /**
     * Prints all eight fields in declaration order. The nested componentRect uses its own print
     * inside this indented block.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("MouseEventModel (")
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
}
