/*
 * Stands in for a ParseConnectionStringResult subtype whose wire id this side cannot resolve, and
 * keeps that value's payload bytes so it can be sent on unchanged. The companion marshaller only
 * writes. It refuses to read, because such instances are built directly from the id and bytes
 * through the internal constructor. Equality and hashing ignore both the id and the bytes.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/** Unknown instance for base class {@link com.jetbrains.rider.model.ParseConnectionStringResult} encountered during deserialization.
 * Its raw bytes are preserved so that it can be serialized back.
 */
class ParseConnectionStringResult_Unknown internal constructor (override val unknownId : RdId, val unknownBytes : ByteArray)  :  ParseConnectionStringResult(), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<ParseConnectionStringResult_Unknown> {
        override val _type: KClass<ParseConnectionStringResult_Unknown> = ParseConnectionStringResult_Unknown::class
        override val id: RdId get() = RdId(5843408498571115255L)
        
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ParseConnectionStringResult_Unknown {
            // Always throws, so using this marshaller for an ordinary read fails on the first
            // value.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ParseConnectionStringResult_Unknown)  {
            // Emits the stored bytes as kept and adds nothing of its own, so the output matches
            // the payload that was received.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Once this class check passes, any two instances count as equal, whatever their unknownId
        // or unknownBytes.
        if (other?.javaClass != javaClass) return false
        other as ParseConnectionStringResult_Unknown
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        // Always 0, which is consistent with equals treating all instances as equal.
        var __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ParseConnectionStringResult_Unknown (")
        printer.print(")")
    }
    
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
