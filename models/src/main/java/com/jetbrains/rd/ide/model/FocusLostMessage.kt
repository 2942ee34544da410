/*
 * Defines a message with no fields that extends BaseClientMessage, and a companion marshaller that
 * encodes it as zero bytes. write adds nothing to the buffer, and read builds a fresh instance
 * without consuming any input. Because the message carries no state, every instance is equal to
 * every other and all share hash code 0. toString renders through print into a single-line
 * PrettyPrinter.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class FocusLostMessage : BaseClientMessage()  {
    
    companion object : IMarshaller<FocusLostMessage> {
        /**
         * This getter builds a new RdId from the same constant each time it is read.
         */
        override val id: RdId get() = RdId(-3175168266306037122)
        
        override val _type: KClass<FocusLostMessage> = FocusLostMessage::class
        
        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FocusLostMessage  {
            val res = FocusLostMessage(
            )
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FocusLostMessage)  {
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact runtime classes, rather than using an is check, means an instance of any
        // subclass never equals a FocusLostMessage.
        if (other == null || other.javaClass != javaClass) return false
        
        other as FocusLostMessage
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        return 0
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("FocusLostMessage (")
        printer.print(")")
    }
    //toString
    override fun toString() : String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
