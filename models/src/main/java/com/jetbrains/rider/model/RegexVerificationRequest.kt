/*
 * Carries a value string, a pattern string and an integer options field across the protocol as an
 * immutable request. The companion marshaller writes the three fields in a fixed order and reads
 * them back in that same order, so both ends must agree on it. Equality, hashing and pretty
 * printing each cover all three fields.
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

data class RegexVerificationRequest (
    val value: String,
    val pattern: String,
    val options: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RegexVerificationRequest> {
        override val _type: KClass<RegexVerificationRequest> = RegexVerificationRequest::class
        /**
         * The id is rebuilt from a fixed constant on each access and tags this type in the
         * serialization context, so it must stay identical on both ends.
         */
        override val id: RdId get() = RdId(2146025585556772704)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RegexVerificationRequest {
            // Reads must mirror the order write uses, which is two strings and then one int;
            // swapping any of them would misread the stream.
            val value = buffer.readString()
            val pattern = buffer.readString()
            val options = buffer.readInt()
            return RegexVerificationRequest(value, pattern, options)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RegexVerificationRequest) {
            buffer.writeString(value.value)
            buffer.writeString(value.pattern)
            buffer.writeInt(value.options)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RegexVerificationRequest
        
        if (value != other.value) return false
        if (pattern != other.pattern) return false
        if (options != other.options) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        // Folds the fields with multiplier 31 and lets Int overflow wrap silently; for example,
        // value "a" (97), pattern "b" (98) and options 1 give (97*31+98)*31+1 = 96256.
        var __r = 0
        __r = __r*31 + value.hashCode()
        __r = __r*31 + pattern.hashCode()
        __r = __r*31 + options.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RegexVerificationRequest (")
        printer.indent {
            print("value = "); value.print(printer); println()
            print("pattern = "); pattern.print(printer); println()
            print("options = "); options.print(printer); println()
        }
        printer.print(")")
    }
}
