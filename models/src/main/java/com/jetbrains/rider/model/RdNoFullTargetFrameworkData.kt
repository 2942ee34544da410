/*
 * Packs four strings into one value for an rd buffer: a status message, a link address and its
 * text, and an additional message. The companion marshaller writes them in declaration order and
 * reads them back in that order, and the reader has no field names to fall back on, so write and
 * read must stay in step. Equality compares all four strings, hashing folds them in the same
 * order, and print and toString format them independently of each other.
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

data class RdNoFullTargetFrameworkData (
    val statusMessage: String,
    val linkUrl: String,
    val linkText: String,
    val additionalMessage: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdNoFullTargetFrameworkData> {
        override val _type: KClass<RdNoFullTargetFrameworkData> = RdNoFullTargetFrameworkData::class
        /**
         * Each access creates a new RdId from the same constant, so the type's identifier never
         * varies between calls.
         */
        override val id: RdId get() = RdId(-1139314230798024574L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNoFullTargetFrameworkData {
            // The four reads follow the exact order used in write; all fields are strings, so a
            // misordered read still succeeds but silently puts text into the wrong field.
            val statusMessage = buffer.readString()
            val linkUrl = buffer.readString()
            val linkText = buffer.readString()
            val additionalMessage = buffer.readString()
            return RdNoFullTargetFrameworkData(statusMessage, linkUrl, linkText, additionalMessage)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNoFullTargetFrameworkData)  {
            buffer.writeString(value.statusMessage)
            buffer.writeString(value.linkUrl)
            buffer.writeString(value.linkText)
            buffer.writeString(value.additionalMessage)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // An exact class match is required, so a subclass instance with identical strings is still
        // unequal.
        if (other == null || other::class != this::class) return false
        
        other as RdNoFullTargetFrameworkData
        
        // Fields are checked in order and the first mismatch returns false, so later fields are
        // not compared.
        if (statusMessage != other.statusMessage) return false
        if (linkUrl != other.linkUrl) return false
        if (linkText != other.linkText) return false
        if (additionalMessage != other.additionalMessage) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With field hashes a, b, c and d the result is ((a*31 + b)*31 + c)*31 + d, so swapping
        // two field values usually changes the hash; overflow wraps silently.
        __r = __r*31 + statusMessage.hashCode()
        __r = __r*31 + linkUrl.hashCode()
        __r = __r*31 + linkText.hashCode()
        __r = __r*31 + additionalMessage.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdNoFullTargetFrameworkData (")
        // Inside indent the receiver is the printer, so the bare print and println calls write to
        // it at one extra level of indentation.
        printer.indent {
            print("statusMessage = "); statusMessage.print(printer); println()
            print("linkUrl = "); linkUrl.print(printer); println()
            print("linkText = "); linkText.print(printer); println()
            print("additionalMessage = "); additionalMessage.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString() = "RdNoFullTargetFrameworkData(statusMessage=$statusMessage, linkUrl=$linkUrl, linkText=$linkText, additionalMessage=$additionalMessage)"
}
