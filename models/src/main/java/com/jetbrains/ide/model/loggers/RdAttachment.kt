/*
 * Holds an immutable attachment made of a path, display text and raw bytes, and serializes it for
 * the protocol. The companion marshaller writes the fields in a fixed order and reads them back in
 * that same order. equals and hashCode are overridden so the byte array is compared by content
 * rather than by reference. print writes each field on its own indented line.
 */
package com.jetbrains.ide.model.loggers

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

public data class RdAttachment (
    val path: String,
    val displayText: String,
    val bytes: ByteArray
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdAttachment> {
        override val _type: KClass<RdAttachment> = RdAttachment::class
        override val id: RdId get() = RdId(-1313872456238269272)
        
        /**
         * The read order must mirror write: string, string, then byte array. Any mismatch shifts
         * every following field.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdAttachment  {
            val path = buffer.readString()
            val displayText = buffer.readString()
            val bytes = buffer.readByteArray()
            return RdAttachment(path, displayText, bytes)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdAttachment)  {
            buffer.writeString(value.path)
            buffer.writeString(value.displayText)
            buffer.writeByteArray(value.bytes)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requires the exact same runtime class, so instances of a different class never compare
        // equal.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as RdAttachment
        
        if (path != other.path) return false
        if (displayText != other.displayText) return false
        // Compares element by element, so two attachments with separate but identical arrays are
        // equal.
        if (!(bytes contentEquals other.bytes)) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Each field folds in as result * 31 + hash. With path hash p, text hash d and bytes hash
        // b, the result is (p * 31 + d) * 31 + b, and Int overflow wraps silently.
        var result = 0
        result = result * 31 + path.hashCode()
        result = result * 31 + displayText.hashCode()
        result = result * 31 + bytes.contentHashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdAttachment (")
        printer.indent {
            print("path = "); path.print(printer); println()
            print("displayText = "); displayText.print(printer); println()
            print("bytes = "); bytes.print(printer); println()
        }
        printer.print(")")
    }
}
