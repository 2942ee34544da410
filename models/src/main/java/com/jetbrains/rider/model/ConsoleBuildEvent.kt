/*
 * Carries one build message string as a BuildEventBase subtype so it can be compared, printed and
 * sent over the rd protocol. The companion marshaller writes the message as a single string and
 * reads it back into a new instance, so read must mirror write field for field. Equality, hashing
 * and printing all go through that one message value.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ConsoleBuildEvent (
    message: String

) : BuildEventBase (
    message
) {
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The exact runtime class must match, so this never equals an object of another subclass
        // even when the message is the same.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as ConsoleBuildEvent
        
        if (message != other.message) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Because the seed is zero, the result is just message.hashCode(); for example "a" gives
        // 97. This matches equals, which compares only message.
        __r = __r*31 + message.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ConsoleBuildEvent (")
        printer.indent {
            print("message = "); message.print(printer); println()
        }
        printer.print(")")
    }

    //companion

    companion object :
        
        IMarshaller<ConsoleBuildEvent>
    {
        override val _type: KClass<ConsoleBuildEvent> = ConsoleBuildEvent::class
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ConsoleBuildEvent  {
            val message = buffer.readString()
            return ConsoleBuildEvent(message)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ConsoleBuildEvent)  {
            buffer.writeString(value.message)
        }
        
        override val id: RdId get() = RdId(3768706213085698480L)
    }
    //default printer
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
