/*
 * Represents an event with no payload: the marshaller writes no bytes, and read builds a fresh
 * instance without touching the buffer. Any two instances are equal and all hash to 0, so they act
 * as interchangeable values.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdDeleteProjectElementEvent : IPrintable {
    
    companion object : IMarshaller<RdDeleteProjectElementEvent> {
        override val _type: KClass<RdDeleteProjectElementEvent> = RdDeleteProjectElementEvent::class
        override val id: RdId get() = RdId(-1107664051601393433)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDeleteProjectElementEvent  {
            // Nothing is read, so the buffer position stays where it was.
            return RdDeleteProjectElementEvent()
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDeleteProjectElementEvent)  {
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdDeleteProjectElementEvent (")
        // With no fields the output is only the header line followed by the closing parenthesis.
        printer.print(")")
    }
}
