/*
 * Bundles a list of RdRequestHolder entries with one timestamp and marshals them as the list
 * followed by a Long. Although it is a data class, it overrides equals and hashCode by hand. Since
 * no toString is declared here, the data class default stays in use rather than the single-line
 * print form the other models use.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdRequests (
    val requests: List<RdRequestHolder>,
    val timestamp: Long
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdRequests> {
        override val id: RdId get() = RdId(17828624592052361)
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<RdRequests> = RdRequests::class as KClass<RdRequests> 
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdRequests  {
            // Each element is decoded by RdRequestHolder.read, so the list's byte layout follows
            // that class's field order. The timestamp is read only after the whole list.
            val requests = buffer.readList { RdRequestHolder.read(ctx, buffer) }
            val timestamp = buffer.readLong()
            return RdRequests(requests, timestamp)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdRequests)  {
            buffer.writeList(value.requests) { RdRequestHolder.write(ctx, buffer, it) }
            buffer.writeLong(value.timestamp)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdRequests
        
        if (requests != other.requests) return false
        if (timestamp != other.timestamp) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // List equality and hashing are element by element in order, so two batches holding the
        // same holders in a different order are unequal.
        __r = __r*31 + requests.hashCode()
        __r = __r*31 + timestamp.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdRequests (") 
        printer.indent { 
            print("requests = "); requests.print(printer); println() 
            print("timestamp = "); timestamp.print(printer); println() 
        }
        printer.print(")") 
    }
}
