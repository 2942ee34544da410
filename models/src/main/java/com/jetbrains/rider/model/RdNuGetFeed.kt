/*
 * Carries one package-feed record between processes over the rd protocol: an id, a display name, a
 * URL, two boolean flags, an alias, an optional warning and a flag that singles out one feed. The
 * companion marshaller writes the eight fields to a buffer in a fixed order, and read pulls them
 * back in that same order to build a new instance. equals and hashCode cover all eight fields.
 * print writes an indented, labelled dump of every field to a PrettyPrinter.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdNuGetFeed (
    val feedId: String,
    val name: String,
    val url: String,
    val allowInsecure: Boolean,
    val disableTLSCertificateValidation: Boolean,
    val alias: String,
    val warning: String?,
    val isNuGetOrg: Boolean
) : IPrintable {
    
    companion object : IMarshaller<RdNuGetFeed> {
        override val _type: KClass<RdNuGetFeed> = RdNuGetFeed::class
        override val id: RdId = RdId(552684353270575656L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetFeed  {
            // The read order must match write field for field: three strings, two bools, a string,
            // a nullable string, then a bool. If either side is reordered, every later field is
            // decoded from the wrong bytes.
            val feedId = buffer.readString()
            val name = buffer.readString()
            val url = buffer.readString()
            val allowInsecure = buffer.readBool()
            val disableTLSCertificateValidation = buffer.readBool()
            val alias = buffer.readString()
            // readNullable first consumes the presence marker that writeNullable emitted. It
            // returns null when the marker says the value is absent, and only otherwise reads the
            // string.
            val warning = buffer.readNullable { buffer.readString() }
            val isNuGetOrg = buffer.readBool()
            return RdNuGetFeed(feedId, name, url, allowInsecure, disableTLSCertificateValidation, alias, warning, isNuGetOrg)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetFeed)  {
            buffer.writeString(value.feedId)
            buffer.writeString(value.name)
            buffer.writeString(value.url)
            buffer.writeBool(value.allowInsecure)
            buffer.writeBool(value.disableTLSCertificateValidation)
            buffer.writeString(value.alias)
            // A null warning writes only the absence marker, so read rebuilds it as null rather
            // than as a string.
            buffer.writeNullable(value.warning) { buffer.writeString(it) }
            buffer.writeBool(value.isNuGetOrg)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing the exact runtime class means an object of any other class is never equal,
        // even if it has the same fields.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as RdNuGetFeed
        
        if (feedId != other.feedId) return false
        if (name != other.name) return false
        if (url != other.url) return false
        if (allowInsecure != other.allowInsecure) return false
        if (disableTLSCertificateValidation != other.disableTLSCertificateValidation) return false
        if (alias != other.alias) return false
        if (warning != other.warning) return false
        if (isNuGetOrg != other.isNuGetOrg) return false
        
        return true
    }
    override fun hashCode(): Int  {
        // Each field is folded in declaration order as result*31 + fieldHash, starting at 0. For
        // two fields with hashes a and b this gives 31a + b, so swapping field order changes the
        // hash.
        var result = 0
        result = result*31 + feedId.hashCode()
        result = result*31 + name.hashCode()
        result = result*31 + url.hashCode()
        result = result*31 + allowInsecure.hashCode()
        result = result*31 + disableTLSCertificateValidation.hashCode()
        result = result*31 + alias.hashCode()
        // A null warning adds 0. Two feeds that differ only in both having null warnings therefore
        // hash alike, which matches equals treating them as equal.
        result = result*31 + if (warning != null) warning.hashCode() else 0
        result = result*31 + isNuGetOrg.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdNuGetFeed (")
        printer.indent {
            print("feedId = "); feedId.print(printer); println()
            print("name = "); name.print(printer); println()
            print("url = "); url.print(printer); println()
            print("allowInsecure = "); allowInsecure.print(printer); println()
            print("disableTLSCertificateValidation = "); disableTLSCertificateValidation.print(printer); println()
            print("alias = "); alias.print(printer); println()
            print("warning = "); warning.print(printer); println()
            print("isNuGetOrg = "); isNuGetOrg.print(printer); println()
        }
        // The closing parenthesis is printed without a newline, so the caller decides what follows
        // on that line.
        printer.print(")")
    }
}
