/*
 * Describes a call argument as two strings, its type and its text, and marshals them in that fixed
 * order. The class is open, and the companion also implements IAbstractDeclaration. When a payload
 * carries a subtype id this side does not know, readUnknownInstance reads the two shared fields
 * and keeps the remaining bytes in a CallArgument_Unknown, so they can be written back unchanged.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

open class CallArgument (
    val type: String,
    val text: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<CallArgument>, IAbstractDeclaration<CallArgument> {
        override val _type: KClass<CallArgument> = CallArgument::class
        override val id: RdId = RdId(-1696329801849909522)
        
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): CallArgument  {
            val objectStartPosition = buffer.position
            val type = buffer.readString()
            val text = buffer.readString()
            // The leftover length is the object size minus what the two strings consumed. For
            // example, size 40 starting at position 100, with the position now at 130, leaves 10
            // bytes.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return CallArgument_Unknown(type, text, unknownId, unknownBytes)
        }
        
        /**
         * Strings are read in the same order that write emits them; changing the order on either
         * side breaks compatibility.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CallArgument  {
            val type = buffer.readString()
            val text = buffer.readString()
            return CallArgument(type, text)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CallArgument)  {
            buffer.writeString(value.type)
            buffer.writeString(value.text)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact classes keeps a CallArgument from equalling a CallArgument_Unknown that
        // holds the same strings.
        if (other == null || other::class != this::class) return false
        
        other as CallArgument
        
        if (type != other.type) return false
        if (text != other.text) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + type.hashCode()
        __r = __r*31 + text.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("CallArgument (")
        printer.indent {
            print("type = "); type.print(printer); println()
            print("text = "); text.print(printer); println()
        }
        printer.print(")")
    }
}
