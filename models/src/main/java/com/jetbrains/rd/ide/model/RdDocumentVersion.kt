/*
 * Holds a document version made of an int value and a long hash, as a subtype of
 * AbstractDocumentVersion. Its marshaller writes the int and then the long, and read takes them
 * back in that order. Equality and hashCode use both fields, and the class check excludes
 * subclasses. toString reuses print through a single-line printer.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdDocumentVersion (
    val value: Int,
    val hash: Long
) : AbstractDocumentVersion() {
    //companion
    
    companion object : IMarshaller<RdDocumentVersion> {
        override val _type: KClass<RdDocumentVersion> = RdDocumentVersion::class
        override val id: RdId get() = RdId(-5907997930572364072)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDocumentVersion) {
            // read takes the int before the long, so swapping either side alone corrupts both
            // fields.
            buffer.writeInt(value.value)
            buffer.writeLong(value.hash)
        }
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDocumentVersion  {
            val value = buffer.readInt()
            val hash = buffer.readLong()
            return RdDocumentVersion(value, hash)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdDocumentVersion
        
        if (value != other.value) return false
        if (hash != other.hash) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // For example, value 5 and hash 7L give 5*31 + 7 = 162, since Long.hashCode of 7 is 7.
        __r = __r*31 + value.hashCode()
        __r = __r*31 + hash.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdDocumentVersion (")
        printer.indent {
            print("value = "); value.print(printer); println()
            print("hash = "); hash.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() : String {
        // A single-line printer makes toString show the same content as print, on one line instead
        // of an indented block.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
