package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass


/**
 * An icon given by a path, optionally with its bytes. body is null when only the path is sent.
 */
class IconSource (
    val path: String,
    val body: ByteArray?
) : IPrintable
 {
    
    companion object : IMarshaller<IconSource> {
        override val _type: KClass<IconSource> = IconSource::class
        override val id: RdId get() = RdId(1897772190481916719L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IconSource  {
            val path = buffer.readString()
            // A presence flag precedes the array, so null stays distinct from an empty array
            // across a round trip.
            val body = buffer.readNullable { buffer.readByteArray() }
            return IconSource(path, body)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IconSource)  {
            buffer.writeString(value.path)
            buffer.writeNullable(value.body) { buffer.writeByteArray(it) }
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as IconSource
        
        if (path != other.path) return false
        // Arrays compare by content, not identity. Two null bodies count as equal.
        if (!(body contentEquals other.body)) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + path.hashCode()
        // A null body adds 0, so a path-only icon hashes to path.hashCode() * 31.
        __r = __r*31 + if (body != null) body.contentHashCode() else 0
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("IconSource (")
        printer.indent {
            print("path = "); path.print(printer); println()
            print("body = "); body.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
