/*
 * Holds one preview picture as an optional list of bytes plus its height and width as doubles, and
 * carries it across the wire through its companion marshaller. Read and write handle the fields in
 * the same sequence: nullable byte list, then height, then width. equals and hashCode both work
 * from these same three values.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A null bytes and an empty list are distinct: null is written as an absent marker, and an empty
 * list as present with zero length, so equals also keeps them apart.
 */
data class WpfPreviewImage (
    val bytes: List<Byte>?,
    val height: Double,
    val width: Double
) : IPrintable {
    //companion
    
    companion object : IMarshaller<WpfPreviewImage> {
        override val _type: KClass<WpfPreviewImage> = WpfPreviewImage::class
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-5249815586875463891)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): WpfPreviewImage  {
            // readNullable first reads the presence marker, then readList reads the length and
            // each byte in turn.
            val bytes = buffer.readNullable { buffer.readList { buffer.readByte() } }
            val height = buffer.readDouble()
            val width = buffer.readDouble()
            return WpfPreviewImage(bytes, height, width)
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: WpfPreviewImage)  {
            // This must follow read's order exactly; height before width on both sides.
            buffer.writeNullable(value.bytes) { buffer.writeList(it) { buffer.writeByte(it) } }
            buffer.writeDouble(value.height)
            buffer.writeDouble(value.width)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The class must match exactly, so an object of any other class is never equal.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as WpfPreviewImage
        
        // List equality compares element by element, so two separate lists holding the same bytes
        // count as equal.
        if (bytes != other.bytes) return false
        if (height != other.height) return false
        if (width != other.width) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Each step multiplies by 31 and adds the next field's hash. A null bytes adds 0; for
        // example, null bytes with height and width both 0.0 gives 0.
        __r = __r*31 + if (bytes != null) bytes.hashCode() else 0
        __r = __r*31 + height.hashCode()
        __r = __r*31 + width.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("WpfPreviewImage (")
        printer.indent {
            print("bytes = "); bytes.print(printer); println()
            print("height = "); height.print(printer); println()
            print("width = "); width.print(printer); println()
        }
        printer.print(")")
    }
}
