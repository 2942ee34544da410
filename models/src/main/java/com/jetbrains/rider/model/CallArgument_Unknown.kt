/*
 * Holds a CallArgument whose concrete subtype this side could not identify, together with its id
 * and the raw bytes that followed the known fields. It is built by CallArgument's
 * readUnknownInstance. Its own marshaller refuses to read; on write it re-emits the two strings
 * and then the saved bytes, so the object goes back out in the same form.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class CallArgument_Unknown (
    type: String,
    text: String,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : CallArgument(type, text), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<CallArgument_Unknown> {
        override val _type: KClass<CallArgument_Unknown> = CallArgument_Unknown::class
        override val id: RdId = RdId(1291075474160806873)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CallArgument_Unknown  {
            // Any direct read throws NotImplementedError; instances come from the base type's
            // unknown-instance path instead.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CallArgument_Unknown)  {
            buffer.writeString(value.type)
            buffer.writeString(value.text)
            // The bytes are written raw, without a length prefix, matching how readUnknownInstance
            // sized them from the object size.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as CallArgument_Unknown
        
        // Only type and text are compared, so two instances that differ just in unknownId or
        // unknownBytes count as equal.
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
        printer.println("CallArgument_Unknown (")
        printer.indent {
            print("type = "); type.print(printer); println()
            print("text = "); text.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        // singleLine keeps the printed form on one line, so toString yields a compact description.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
