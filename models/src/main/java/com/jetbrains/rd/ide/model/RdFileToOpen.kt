/*
 * Describes a file to open by path together with a caret position, and lets the marshaller in its
 * companion send it as a string followed by an Int. As a data class it also gains copy and
 * component functions, while equals and hashCode are written out by hand over both fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdFileToOpen(
    val path: String,
    val caret: Int
) : IPrintable
{
    //companion
    
    companion object : IMarshaller<RdFileToOpen> {
        override val _type: KClass<RdFileToOpen> = RdFileToOpen::class
        override val id: RdId get() = RdId(-1313749856903631994L)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFileToOpen) {
        buffer.writeString(value.path)
        // Caret follows path on the wire, and read must pull them in this same order.
        buffer.writeInt(value.caret)
    }
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFileToOpen {
        val path = buffer.readString()
        val caret = buffer.readInt()
        return RdFileToOpen(path, caret)
    }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdFileToOpen
        
        if (path != other.path) return false
        if (caret != other.caret) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + path.hashCode()
        // An Int hashes to its own value, so for path hash p and caret 3 the result is p*31 + 3.
        __r = __r*31 + caret.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdFileToOpen (")
        printer.indent {
            print("path = "); path.print(printer); println()
            print("caret = "); caret.print(printer); println()
        }
        printer.print(")")
    }
}
