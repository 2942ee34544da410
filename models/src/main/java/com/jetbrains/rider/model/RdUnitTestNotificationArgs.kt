/*
 * Carries a notification's title, message and result status for transport. The companion
 * marshaller writes the two strings and then the status ordinal as an Int, and read takes them
 * back in that same order. The stored ordinal is checked against the enum's index range before it
 * is used.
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

data class RdUnitTestNotificationArgs (
    val title: String,
    val message: String,
    val status: RdUnitTestResultStatus
) : IPrintable {
    
    companion object : IMarshaller<RdUnitTestNotificationArgs> {
        override val _type: KClass<RdUnitTestNotificationArgs> = RdUnitTestNotificationArgs::class
        override val id: RdId get() = RdId(-542129691010941053)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUnitTestNotificationArgs  {
            val title = buffer.readString()
            val message = buffer.readString()
            // The Int is used as an index into values(). For an enum with 4 constants, lastIndex
            // is 3, so 0..3 resolve while -1 or 4 throw IllegalArgumentException with the allowed
            // range in the message.
            val status =  RdUnitTestResultStatus.values().let{val id = buffer.readInt(); if (id !in 0..it.lastIndex) throw IllegalArgumentException("'$id' not in range of ${RdUnitTestResultStatus::class.simpleName} values: [0..${it.lastIndex}]"); it[id]}
            return RdUnitTestNotificationArgs(title, message, status)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUnitTestNotificationArgs)  {
            buffer.writeString(value.title)
            buffer.writeString(value.message)
            // Only the ordinal is sent, so both sides need the same order of
            // RdUnitTestResultStatus constants; reordering them changes which status a number
            // decodes to.
            buffer.writeInt(value.status.ordinal)
        }
        
        
    }
    /**
     * Although this is a data class, equals is written out explicitly, and the javaClass check
     * treats subclasses as unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as RdUnitTestNotificationArgs
        
        if (title != other.title) return false
        if (message != other.message) return false
        if (status != other.status) return false
        return true
    }
    
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + title.hashCode()
        __r = __r*31 + message.hashCode()
        __r = __r*31 + status.hashCode()
        return __r
    }
    
    /**
     * Each field is printed on its own indented line between the opening and closing parentheses.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdUnitTestNotificationArgs (")
        printer.indent {
            print("title = "); title.print(printer); println()
            print("message = "); message.print(printer); println()
            print("status = "); status.print(printer); println()
        }
        printer.print(")")
    }
}
