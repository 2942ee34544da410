/*
 * Identifies a template location by an explicit folder path string, as another variant of
 * RdTemplateLocation. The marshaller sends the path as one string in each direction. Equality,
 * hashing and printing all rest on that path alone. Paths are compared as exact strings, with no
 * normalization.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 *Explicit folder location.
 *
 *@property folderLocation Folder path
 */
class RdTemplatePathLocation (
    val folderLocation: String
) : RdTemplateLocation() {
    //companion

    companion object : IMarshaller<RdTemplatePathLocation> {
        override val _type: KClass<RdTemplatePathLocation> = RdTemplatePathLocation::class

        override val id: RdId get() = RdId(2220847189159898585)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTemplatePathLocation  {
            // read must consume exactly what write produces, a single string, so anything after it
            // in the buffer stays aligned.
            val folderLocation = buffer.readString()
            return RdTemplatePathLocation(folderLocation)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTemplatePathLocation)  {
            buffer.writeString(value.folderLocation)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as RdTemplatePathLocation

        if (folderLocation != other.folderLocation) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // The hash equals the path's String hash, since 0*31 adds nothing. Paths that differ only
        // in letter case or a trailing separator therefore hash and compare as different.
        __r = __r*31 + folderLocation.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdTemplatePathLocation (")
        printer.indent {
            print("folderLocation = ")
            folderLocation.print(printer)
            println()
        }
        printer.print(")")
    }

    /**
     * Follows the same single-line printer route as RdTemplateNodeLocation, so log output shows
     * folderLocation inline.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
