/*
 * Identifies a client as the source of an event by its clientId string, as a value compared by
 * content. The companion marshaller writes only that string and reads it back, with no rd id, and
 * equality, hashing and printing all rest on clientId alone.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BeClientEventSource(
    val clientId: String
) : BeEventSource()
 {
    //companion
    
    companion object : IMarshaller<BeClientEventSource> {
        override val _type: KClass<BeClientEventSource> = BeClientEventSource::class
        override val id: RdId get() =  RdId(-1015851418423167628L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeClientEventSource  {
            // A new instance is built from the string alone; nothing else is on the wire for this
            // type.
            val clientId = buffer.readString()
            return BeClientEventSource(clientId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeClientEventSource)  {
            buffer.writeString(value.clientId)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The exact class comparison means an instance of any subclass is never equal to a
        // BeClientEventSource, even with the same clientId.
        if (other == null || other::class != this::class) return false
        
        other as BeClientEventSource
        
        if (clientId != other.clientId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from 0, the result reduces to clientId.hashCode(), which keeps it consistent
        // with equals.
        __r = __r*31 + clientId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("BeClientEventSource (")
        printer.indent {
            print("clientId = "); clientId.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        // toString reuses print with a single-line printer, so it shows the same fields without
        // line breaks.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
