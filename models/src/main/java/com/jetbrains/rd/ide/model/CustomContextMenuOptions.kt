/*
 * Holds an optional x and y position and a right-to-left flag, and moves them through an rd buffer
 * with its companion marshaller. Each coordinate goes on the wire as a presence flag followed by a
 * double, and the boolean comes last. read and write must take the fields in the same order, x, y,
 * rightToLeft, or every later value in the buffer is misread. equals and hashCode use all three
 * fields, and print gives an indented multi-line dump.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class CustomContextMenuOptions (
    val x: Double?,
    val y: Double?,
    val rightToLeft: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<CustomContextMenuOptions> {
        override val _type: KClass<CustomContextMenuOptions> = CustomContextMenuOptions::class
        /**
         * The getter builds a new RdId on each access, but it always carries the same number, so
         * the marshaller's identity never changes.
         */
        override val id: RdId get() = RdId(4460841637608683412)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CustomContextMenuOptions  {
            // A leading boolean says whether a double follows; when it is false the result is null
            // and no further bytes are read for x.
            val x = if (buffer.readBoolean()) buffer.readDouble() else null
            val y = if (buffer.readBoolean()) buffer.readDouble() else null
            val rightToLeft = buffer.readBool()
            return CustomContextMenuOptions(x, y, rightToLeft)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CustomContextMenuOptions)  {
            // This must write the same presence flag that read checks before each coordinate, so
            // the two sides stay aligned.
            buffer.writeNullable(value.x) { buffer.writeDouble(it) }
            buffer.writeNullable(value.y) { buffer.writeDouble(it) }
            buffer.writeBool(value.rightToLeft)
        }
        
        
    }
    //equals trivial
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The classes must match exactly, so an instance of any other class, subclasses included,
        // never equals this one.
        if (other == null || other::class != this::class) return false
        
        other as CustomContextMenuOptions
        
        if (x != other.x) return false
        if (y != other.y) return false
        if (rightToLeft != other.rightToLeft) return false
        
        return true
    }
    //hash code trivial
    override fun hashCode(): Int  {
        var __r = 0
        // A null coordinate adds 0. With x and y null and rightToLeft false, the steps give 0,
        // then 0, then 1237, which is Boolean's hash for false.
        __r = __r*31 + if (x != null) x.hashCode() else 0
        __r = __r*31 + if (y != null) y.hashCode() else 0
        __r = __r*31 + rightToLeft.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CustomContextMenuOptions (")
        printer.indent {
            print("x = "); x.print(printer); println()
            print("y = "); y.print(printer); println()
            print("rightToLeft = "); rightToLeft.print(printer); println()
        }
        printer.print(")")
    }
}
