/*
 * Pairs a package id with a version string and moves the pair through an rd buffer. The companion
 * writes id and then version, and read takes them back in that same order. Equality and hashing
 * use both strings, and print lists them as indented name/value lines.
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

data class RdNuGetPackageIdentity (
    val id: String,
    val version: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdNuGetPackageIdentity> {
        override val _type: KClass<RdNuGetPackageIdentity> = RdNuGetPackageIdentity::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-787055965592486822L)
        
        /**
         * Nothing in the stream marks the fields, so the order is positional: the first string
         * read becomes id and the second becomes version, matching write.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetPackageIdentity  {
            val id = buffer.readString()
            val version = buffer.readString()
            return RdNuGetPackageIdentity(id, version)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetPackageIdentity)  {
            buffer.writeString(value.id)
            buffer.writeString(value.version)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact runtime class must match. An RdNuGetPackageInfo with the same id and version
        // is therefore never equal to this type.
        if (other == null || other::class != this::class) return false
        
        other as RdNuGetPackageIdentity
        
        if (id != other.id) return false
        if (version != other.version) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + id.hashCode()
        // The hash is built positionally. For example, id "a" (97) and version "1" (49) give
        // (0*31+97)*31+49 = 3056.
        __r = __r*31 + version.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdNuGetPackageIdentity (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("version = "); version.print(printer); println()
        }
        printer.print(")")
    }
}
