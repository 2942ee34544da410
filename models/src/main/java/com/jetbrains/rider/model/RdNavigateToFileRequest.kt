/*
 * Carries a request to open a file path, with a flag saying whether to take focus, across an rd
 * protocol buffer. The companion marshaller writes the path string and then the boolean, and reads
 * them back in that same order, so the two methods must change together. Equality and hashing
 * cover both fields, print renders an indented multi-line form and toString gives a fixed
 * single-line form.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdNavigateToFileRequest (
    val path: String,
    val requestFocus: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdNavigateToFileRequest> {
        override val _type: KClass<RdNavigateToFileRequest> = RdNavigateToFileRequest::class
        /**
         * A new RdId is built on every access, but from the same constant, so each call yields an
         * equal identifier for this type.
         */
        override val id: RdId get() = RdId(-4988619153784065694L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNavigateToFileRequest {
            // The string must be read before the boolean to mirror write; swapping them would read
            // the wrong bytes.
            val path = buffer.readString()
            val requestFocus = buffer.readBool()
            return RdNavigateToFileRequest(path, requestFocus)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNavigateToFileRequest)  {
            buffer.writeString(value.path)
            buffer.writeBool(value.requestFocus)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The exact runtime classes must match, so an instance of any subclass is never equal to
        // this one, even with the same fields.
        if (other == null || other::class != this::class) return false
        
        other as RdNavigateToFileRequest
        
        if (path != other.path) return false
        if (requestFocus != other.requestFocus) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // For path hash h and requestFocus true, the result is (0*31 + h)*31 + 1231, since a JVM
        // true hashes to 1231; overflow simply wraps as Int arithmetic.
        __r = __r*31 + path.hashCode()
        __r = __r*31 + requestFocus.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdNavigateToFileRequest (")
        printer.indent {
            print("path = "); path.print(printer); println()
            print("requestFocus = "); requestFocus.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString() = "RdNavigateToFileRequest(path=$path, requestFocus=$requestFocus)"
}
