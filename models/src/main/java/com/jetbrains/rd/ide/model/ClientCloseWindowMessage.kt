/*
 * Defines a message with no fields: its companion marshaller reads and writes zero bytes, so
 * instances hold no data beyond their class. Equality, hashing and printing follow from that and
 * treat every instance of exactly this class as the same value.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class ClientCloseWindowMessage : BaseClientMessage(
) {
    //companion
    
    companion object : IMarshaller<ClientCloseWindowMessage> {
        override val _type: KClass<ClientCloseWindowMessage> = ClientCloseWindowMessage::class
        override val id: RdId get() = RdId(-318866457367117507)
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ClientCloseWindowMessage  {
            // Nothing is consumed from the buffer, so the read position is unchanged afterwards.
            val _result = ClientCloseWindowMessage()
            return _result
        }
        
        /**
         * Writes no bytes, matching read, which consumes none.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ClientCloseWindowMessage)  {
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes rather than using an is check keeps an instance of a subclass
        // from equalling this one.
        if (other == null || other::class != this::class) return false
        
        val other_ = other as ClientCloseWindowMessage
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // A constant zero agrees with equals, which treats all instances alike.
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ClientCloseWindowMessage (")
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
