/*
 * Pairs a title and a message for a message box and moves them over the rd protocol through the
 * companion marshaller. The marshaller writes the two strings in a fixed order and reads them back
 * in that same order. equals and hashCode compare both fields, and print renders them as an
 * indented block.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class MessageBoxParams (
    val title: String,
    val message: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<MessageBoxParams> {
        override val _type: KClass<MessageBoxParams> = MessageBoxParams::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-1136478915043683043L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MessageBoxParams  {
            // title is read first to match write; swapping these two lines would silently exchange
            // title and message in every received value.
            val title = buffer.readString()
            val message = buffer.readString()
            return MessageBoxParams(title, message)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MessageBoxParams)  {
            buffer.writeString(value.title)
            buffer.writeString(value.message)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        return title == (other as MessageBoxParams).title &&
               message == (other as MessageBoxParams).message
    }
    //hash code trait
    override fun hashCode(): Int  {
        // With a title hash of 2 and a message hash of 5, the result is (0*31+2)*31+5 = 67, so
        // equal pairs always hash alike.
        var __r = 0
        __r = __r*31 + title.hashCode()
        __r = __r*31 + message.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("MessageBoxParams (")
        printer.indent {
            print("title = "); title.print(printer); println()
            print("message = "); message.print(printer); println()
        }
        printer.print(")")
    }
}
