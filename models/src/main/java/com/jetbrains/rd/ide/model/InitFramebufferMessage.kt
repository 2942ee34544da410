/*
 * Carries render and framebuffer sizes plus a list of buffer location strings as a server message,
 * and converts it to and from a binary buffer through its companion marshaller. Read must consume
 * fields in exactly the order write emits them: four ints, then the string list. Equals, hashCode
 * and print all walk the same five fields, so a new field must be added to each of them and to
 * both marshaller methods.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class InitFramebufferMessage (
    val renderWidth: Int,
    val renderHeight: Int,
    val framebufferWidth: Int,
    val framebufferHeight: Int,
    val bufferLocations: List<String>
) : BaseServerMessage()
 {
    //companion
    
    companion object : IMarshaller<InitFramebufferMessage> {
        override val _type: KClass<InitFramebufferMessage> = InitFramebufferMessage::class
        /**
         * The id is rebuilt from the same constant on each access, so it never changes between
         * calls.
         */
        override val id: RdId get() = RdId(6271265370904892541)
        
        /**
         * Reads the four sizes and then the locations; swapping any two int reads would silently
         * mix up the sizes, since all four share one type.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InitFramebufferMessage  {
            val renderWidth = buffer.readInt()
            val renderHeight = buffer.readInt()
            val framebufferWidth = buffer.readInt()
            val framebufferHeight = buffer.readInt()
            val bufferLocations = buffer.readList { buffer.readString() }
            return InitFramebufferMessage(renderWidth, renderHeight, framebufferWidth, framebufferHeight, bufferLocations)
        }
        
        /**
         * Mirror of read: this field order is the wire format, so reordering breaks any reader
         * expecting it.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InitFramebufferMessage)  {
            buffer.writeInt(value.renderWidth)
            buffer.writeInt(value.renderHeight)
            buffer.writeInt(value.framebufferWidth)
            buffer.writeInt(value.framebufferHeight)
            buffer.writeList(value.bufferLocations) { buffer.writeString(it) }
        }
        
        
    }
    //custom toString
    
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Runtime classes must match, so an object of another class with equal values is unequal.
        if (other == null || other.javaClass != javaClass) return false
        
        other as InitFramebufferMessage
        
        if (renderWidth != other.renderWidth) return false
        if (renderHeight != other.renderHeight) return false
        if (framebufferWidth != other.framebufferWidth) return false
        if (framebufferHeight != other.framebufferHeight) return false
        // List equality compares elements in order, so the same locations in a different order
        // count as different.
        if (bufferLocations != other.bufferLocations) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Folds each field in as result*31 + hash, and Int.hashCode is the int itself: sizes 1, 2,
        // 3, 4 give 31810 before the list hash is folded in.
        var result = 0
        result = result * 31 + renderWidth.hashCode()
        result = result * 31 + renderHeight.hashCode()
        result = result * 31 + framebufferWidth.hashCode()
        result = result * 31 + framebufferHeight.hashCode()
        result = result * 31 + bufferLocations.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints a header line, then one indented "name = value" line per field, and ends with ")"
        // and no trailing newline.
        printer.println("InitFramebufferMessage (")
        printer.indent {
            print("renderWidth = "); renderWidth.print(printer); println()
            print("renderHeight = "); renderHeight.print(printer); println()
            print("framebufferWidth = "); framebufferWidth.print(printer); println()
            print("framebufferHeight = "); framebufferHeight.print(printer); println()
            print("bufferLocations = "); bufferLocations.print(printer); println()
        }
        printer.print(")")
    }
}
