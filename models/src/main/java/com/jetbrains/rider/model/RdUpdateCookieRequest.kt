/*
 * Wraps a single boolean `cookie` as an `RdProjectViewRequest`. The companion marshaller puts
 * exactly one bool on the wire and reads one back. `equals` and `hashCode` depend only on that
 * flag, so two requests with the same value are interchangeable.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdUpdateCookieRequest (
    val cookie: Boolean
) : RdProjectViewRequest()  {
    //companion
    
    companion object : IMarshaller<RdUpdateCookieRequest> {
        override val _type: KClass<RdUpdateCookieRequest> = RdUpdateCookieRequest::class
        override val id: RdId get() = RdId(-5469255238744404131)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUpdateCookieRequest  {
            // The payload is just this one bool, so read and write stay symmetric with no ordering
            // concerns.
            val cookie = buffer.readBool()
            return RdUpdateCookieRequest(cookie)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUpdateCookieRequest)  {
            buffer.writeBool(value.cookie)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing exact runtime classes keeps other `RdProjectViewRequest` kinds from ever
        // equaling this one.
        if (other?.javaClass != javaClass) return false
        other as RdUpdateCookieRequest
        
        if (cookie != other.cookie) return false 
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Boolean hashes on the JVM are 1231 for true and 1237 for false. Starting from 0, the
        // result is 0*31 + 1231 = 1231 for true and 1237 for false.
        __r = __r*31 + cookie.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdUpdateCookieRequest (")
        printer.indent {
            print("cookie = "); cookie.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
