/*
 * Represents an RdRequest with no fields: its marshaller writes nothing and read only constructs a
 * fresh instance. With no state to compare, any two instances of exactly this class are equal and
 * all share hash 0.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.ide.model.RdRequest
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdFlushQueueRequest () : RdRequest()  {
    //companion
    
    companion object : IMarshaller<RdFlushQueueRequest> {
        override val _type: KClass<RdFlushQueueRequest> = RdFlushQueueRequest::class
        
        override val id: RdId get() = RdId(2790193170259657277)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFlushQueueRequest  {
            return RdFlushQueueRequest(
            )
        }
        
        /**
         * The body is empty because there is no payload; read likewise consumes nothing from the
         * buffer.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFlushQueueRequest)  {
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // With no fields, a class match alone decides equality; a subclass instance still compares
        // unequal.
        if (other == null || other::class != this::class) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // A constant hash agrees with equals, which treats all instances of this class as equal.
        return 0
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdFlushQueueRequest (")
        printer.print(")")
    }
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
