/*
 * Carries a deprecation reason and an optional alternate package between the two ends of an rd
 * protocol connection. The companion marshaller writes the fields in a fixed order and reads them
 * back in that same order. The reason is a plain string, and the alternate package goes through
 * RdNuGetPackageDependency's own marshaller. equals and hashCode both use the two fields, and
 * print renders an indented block with one line per field.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdNuGetPackageDeprecationMetadata (
    val reason: String,
    val alternatePackage: RdNuGetPackageDependency?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdNuGetPackageDeprecationMetadata> {
        /**
         * _type and id let the rd serializer link this marshaller to the class. The id getter
         * builds the same constant RdId on every call.
         */
        override val _type: KClass<RdNuGetPackageDeprecationMetadata> = RdNuGetPackageDeprecationMetadata::class
        
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(-8338326401643714649L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetPackageDeprecationMetadata  {
            val reason = buffer.readString()
            // readNullable reads a presence marker and calls the dependency reader only when a
            // value follows, so a null alternatePackage is read back as null.
            val alternatePackage = buffer.readNullable { RdNuGetPackageDependency.read(ctx, buffer) }
            return RdNuGetPackageDeprecationMetadata(reason, alternatePackage)
        }
        
        /**
         * Nothing in the stream names the fields, so writes must keep the order read expects:
         * reason first, then alternatePackage.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetPackageDeprecationMetadata)  {
            buffer.writeString(value.reason)
            buffer.writeNullable(value.alternatePackage) { RdNuGetPackageDependency.write(ctx, buffer, it) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdNuGetPackageDeprecationMetadata
        
        if (reason != other.reason) return false
        if (alternatePackage != other.alternatePackage) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + reason.hashCode()
        // A null alternatePackage adds 0. For example, reason "a" (hash 97) with no alternate
        // gives (0*31+97)*31+0 = 3007.
        __r = __r*31 + if (alternatePackage != null) alternatePackage.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdNuGetPackageDeprecationMetadata (")
        printer.indent {
            print("reason = "); reason.print(printer); println()
            print("alternatePackage = "); alternatePackage.print(printer); println()
        }
        printer.print(")")
    }
}
