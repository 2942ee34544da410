/*
 * A response variant that carries a package id and version string, marshalled in the same
 * id-then-version order as the identity type. It is a plain class rather than a data class, so
 * equals, hashCode and toString are written here out by hand. toString builds its text by running
 * print through a single-line PrettyPrinter.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdNuGetPackageInfo (
    val id: String,
    val version: String
) : RdNuGetResponse() {
    //companion
    
    companion object : IMarshaller<RdNuGetPackageInfo> {
        override val _type: KClass<RdNuGetPackageInfo> = RdNuGetPackageInfo::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(1515294305017208394L)
        
        /**
         * read must take id before version because write emits them in that order and the buffer
         * holds no field names.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetPackageInfo  {
            val id = buffer.readString()
            val version = buffer.readString()
            return RdNuGetPackageInfo(id, version)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetPackageInfo)  {
            buffer.writeString(value.id)
            buffer.writeString(value.version)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The runtime class check means an RdNuGetPackageIdentity holding the same strings never
        // compares equal to this response.
        if (other == null || other::class != this::class) return false
        
        other as RdNuGetPackageInfo
        
        if (id != other.id) return false
        if (version != other.version) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + id.hashCode()
        // The hash uses the same formula as the identity type. Id "a" with version "1" gives 3056
        // for both classes, even though equals keeps them apart.
        __r = __r*31 + version.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdNuGetPackageInfo (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("version = "); version.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * toString reuses print so both show the same fields. The single-line printer puts them on one
     * line instead of the indented block.
     */
    override fun toString() : String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
