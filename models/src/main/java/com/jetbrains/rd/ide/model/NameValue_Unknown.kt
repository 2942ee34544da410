/*
 * Holds a NameValue whose concrete type could not be identified, keeping its type id and the bytes
 * that followed the name. NameValue.readUnknownInstance creates these instances. The companion can
 * write one back as the name followed by those raw bytes, while its read always throws. Equality,
 * hashing and printing look only at the name.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class NameValue_Unknown (
    name : String,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : NameValue(name), IUnknownInstance{
    //companion
    
    companion object : IMarshaller<NameValue_Unknown> {
        override val _type: KClass<NameValue_Unknown> = NameValue_Unknown::class
        override val id: RdId = RdId(6379465200821924542)
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NameValue_Unknown)  {
            buffer.writeString(value.name)
            
            // The bytes go out with no length prefix, reproducing the layout that
            // readUnknownInstance consumed after the name.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NameValue_Unknown  {
            // Reading has to go through readUnknownInstance, which needs the unknown id and the
            // object size that this signature does not provide.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as NameValue_Unknown
        
        if (name != other.name) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + name.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("NameValue_Unknown (")
        printer.indent {
            print("name = "); name.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
