/*
 * Holds a FragileTimestampModel subtype that the reader could not map to a known class. It keeps
 * the type id and the raw payload bytes so the value can be passed on and written back unchanged.
 * Instances come from FragileTimestampModel's readUnknownInstance, and this marshaller's read
 * refuses to build them.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class FragileTimestampModel_Unknown (override val unknownId: RdId, val unknownBytes: ByteArray) : FragileTimestampModel(), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<FragileTimestampModel_Unknown> {
        override val _type: KClass<FragileTimestampModel_Unknown> = FragileTimestampModel_Unknown::class
        override val id: RdId = RdId(-2522942965843431205)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FragileTimestampModel_Unknown  {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FragileTimestampModel_Unknown)  {
            // Writes back the stored bytes with no length prefix, so the output matches exactly
            // what readUnknownInstance consumed.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        // Equality checks only the runtime class, so two unknown instances compare equal even with
        // different ids or bytes. The constant hashCode agrees with that.
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as FragileTimestampModel_Unknown        
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        return 0
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("FragileTimestampModel_Unknown (")
        
        printer.print(")")
    }
    //toString
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
