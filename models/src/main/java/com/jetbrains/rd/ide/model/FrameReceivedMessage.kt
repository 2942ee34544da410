/*
 * Defines a message with no payload, whose presence alone is the signal. write puts nothing into
 * the buffer, and read returns a new instance without consuming any bytes. Because there are no
 * fields, every instance equals every other, hashCode returns a constant, and print emits only the
 * type name with empty parentheses.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class FrameReceivedMessage : IPrintable {
    //companion
    
    companion object : IMarshaller<FrameReceivedMessage> {
        override val _type: KClass<FrameReceivedMessage> = FrameReceivedMessage::class
        override val id: RdId = RdId(5519694581566526060)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FrameReceivedMessage  {
            return FrameReceivedMessage()
        }
        
        /**
         * An empty body keeps the encoded size at zero bytes, which matches read consuming none.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FrameReceivedMessage)  {
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as FrameReceivedMessage        
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        return 0
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("FrameReceivedMessage (")
        
        printer.print(")")
    }
}
