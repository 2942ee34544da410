/*
 * Defines a value pairing a RoslynEvent with a string payload, along with the marshaller that
 * moves it through an rd buffer. The write method stores the event as an int, then the payload
 * string, and read must consume them in that same order. Equality, hashing and pretty printing all
 * cover both fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RoslynEventInfo (
    val event: RoslynEvent,
    val payload: String
) : IPrintable {
    
    companion object : IMarshaller<RoslynEventInfo> {
        override val _type: KClass<RoslynEventInfo> = RoslynEventInfo::class
        /**
         * The getter builds a new RdId from the same constant on every access.
         */
        override val id: RdId get() = RdId(-3400771341391543510)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) = RoslynEventInfo(
            buffer.readEnum<RoslynEvent>(),
            buffer.readString()
        )
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RoslynEventInfo) {
            // The ordinal is stored, so reordering RoslynEvent's constants changes which event
            // read yields for already-written data.
            buffer.writeInt(value.event.ordinal)
            buffer.writeString(value.payload)
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other.javaClass != javaClass) return false
        
        other as RoslynEventInfo
        
        if (event != other.event) return false
        if (payload != other.payload) return false
        
        return true
    }
    override fun hashCode(): Int {
        var result = 0
        // The hash comes out as event.hashCode() * 31 + payload.hashCode(), using the same two
        // fields that equals compares.
        result = result * 31 + event.hashCode()
        result = result * 31 + payload.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RoslynEventInfo (")
        // The output is a header line, one indented line per field, then a closing parenthesis.
        printer.indent {
            print("event = "); event.print(printer); println()
            print("payload = "); payload.print(printer); println()
        }
        printer.print(")")
    }
}
