/*
 * Keeps a XamarinStartInfoBase whose type id was not recognised, holding the port, that id and the
 * trailing raw bytes captured by readUnknownInstance. Its marshaller can only write, replaying the
 * port and the bytes so the payload goes out in the form it came in. Reading through the
 * marshaller throws.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class XamarinStartInfoBase_Unknown (
    port: Int,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : XamarinStartInfoBase(port), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<XamarinStartInfoBase_Unknown> {
        override val _type: KClass<XamarinStartInfoBase_Unknown> = XamarinStartInfoBase_Unknown::class
        override val id: RdId get() = RdId(-2294185068676113115)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): XamarinStartInfoBase_Unknown  = throw NotImplementedError("Unknown instances should not be read via serializer")
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: XamarinStartInfoBase_Unknown)  {
            buffer.writeInt(value.port)
            // The bytes are written raw after the port, in the order readUnknownInstance took
            // them.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as XamarinStartInfoBase_Unknown
        
        // Only port is compared, so unknownId and unknownBytes do not affect equality, and two
        // payloads with the same port are equal.
        if (port != other.port) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + port.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("XamarinStartInfoBase_Unknown (")
        printer.indent {
            // Like equality, the printed form shows only the port, not the id or the bytes.
            print("port = "); port.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() : String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
