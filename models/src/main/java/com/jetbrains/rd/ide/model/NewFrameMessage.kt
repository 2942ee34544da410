/*
 * Carries a window UUID with two width/height pairs, a render size and a framebuffer size, as a
 * server message, and converts it to and from an rd buffer through its companion marshaller. The
 * companion's read and write must handle the fields in the same order, the UUID first and then the
 * four ints, because the buffer holds no field names. Equality, hashing and printing all cover the
 * same five fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readGuid
import com.jetbrains.rd.framework.writeGuid
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.util.UUID
import kotlin.reflect.KClass

class NewFrameMessage(
    val windowId: UUID,
    val renderWidth: Int,
    val renderHeight: Int,
    val framebufferWidth: Int,
    val framebufferHeight: Int
) : BaseServerMessage() {
    companion object : IMarshaller<NewFrameMessage> {
        override val _type: KClass<NewFrameMessage> = NewFrameMessage::class
        
        /**
         * The getter builds a new RdId on each access, always from the same constant.
         */
        override val id: RdId get() = RdId(-8099192626073131257L)
        
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NewFrameMessage {
            val windowId = buffer.readGuid()
            val renderWidth = buffer.readInt()
            val renderHeight = buffer.readInt()
            val framebufferWidth = buffer.readInt()
            val framebufferHeight = buffer.readInt()
            return NewFrameMessage(windowId, renderWidth, renderHeight, framebufferWidth, framebufferHeight)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NewFrameMessage)  {
            buffer.writeGuid(value.windowId)
            buffer.writeInt(value.renderWidth)
            buffer.writeInt(value.renderHeight)
            buffer.writeInt(value.framebufferWidth)
            buffer.writeInt(value.framebufferHeight)
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Runtime classes must match exactly, so a subclass instance never equals a
        // NewFrameMessage even when every field matches.
        if (other == null || other::class != this::class) return false
        
        other as NewFrameMessage
        
        if (windowId != other.windowId) return false
        if (renderWidth != other.renderWidth) return false
        if (renderHeight != other.renderHeight) return false
        if (framebufferWidth != other.framebufferWidth) return false
        if (framebufferHeight != other.framebufferHeight) return false
        
        return true
    }
    override fun hashCode(): Int  {
        // Folds each field in as r = r*31 + hash, in declaration order, letting Int arithmetic
        // wrap on overflow. Int.hashCode() is the value itself. For example, with a windowId hash
        // of 0 and ints 1, 2, 3, 4, r goes 0, 1, 33, 1026, 31810.
        var __r = 0
        __r = __r*31 + windowId.hashCode()
        __r = __r*31 + renderWidth.hashCode()
        __r = __r*31 + renderHeight.hashCode()
        __r = __r*31 + framebufferWidth.hashCode()
        __r = __r*31 + framebufferHeight.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("NewFrameMessage (")
        printer.indent {
            print("windowId = "); windowId.print(printer); println()
            print("renderWidth = "); renderWidth.print(printer); println()
            print("renderHeight = "); renderHeight.print(printer); println()
            print("framebufferWidth = "); framebufferWidth.print(printer); println()
            print("framebufferHeight = "); framebufferHeight.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        // The singleLine printer collapses the indented multi-line layout of print onto one line.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
