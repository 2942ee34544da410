/*
 * Carries a project file path, a package id, an optional version string and an optional
 * RdTargetFrameworkId, and marshals them to and from an rd buffer. write puts the fields in
 * declaration order and read takes them back in that same order, so the two must change together.
 * The nullable fields go through writeNullable and readNullable, and tfm is delegated to
 * RdTargetFrameworkId's own marshaller. equals and hashCode cover all four fields, and print
 * produces an indented dump with one field per line.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import com.jetbrains.rider.model.RdTargetFrameworkId
import kotlin.reflect.KClass

data class RdNuGetIsPackageInstalledArgs (
    val projectFilePath: String,
    val packageId: String,
    val version: String?,
    val tfm: RdTargetFrameworkId?
) : IPrintable {
    
    companion object : IMarshaller<RdNuGetIsPackageInstalledArgs> {
        override val _type: KClass<RdNuGetIsPackageInstalledArgs> = RdNuGetIsPackageInstalledArgs::class
        override val id: RdId get()= RdId(4666363254539326245L)
        
        /**
         * This order of writes is the wire layout, and read depends on it exactly; swapping two
         * writes would shift every later field.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetIsPackageInstalledArgs)  {
            buffer.writeString(value.projectFilePath)
            buffer.writeString(value.packageId)
            // Null and non-null are kept distinct on the wire, so a null version reads back as
            // null and not as an empty string.
            buffer.writeNullable(value.version) { buffer.writeString(it) }
            buffer.writeNullable(value.tfm) { RdTargetFrameworkId.write(ctx, buffer, it) }
        }
        
        /**
         * Each read mirrors one write above, and the fields are consumed strictly in sequence from
         * the same buffer.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) : RdNuGetIsPackageInstalledArgs  {
            val projectFilePath_ = buffer.readString()
            val packageId_ = buffer.readString()
            val version_ = buffer.readNullable { buffer.readString() }
            val tfm_ = buffer.readNullable { RdTargetFrameworkId.read(ctx, buffer) }
            return RdNuGetIsPackageInstalledArgs(projectFilePath_, packageId_, version_, tfm_)
        }
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as RdNuGetIsPackageInstalledArgs
        if (projectFilePath != other.projectFilePath) return false
        if (packageId != other.packageId) return false
        if (version != other.version) return false
        if (tfm != other.tfm) return false
        return true
    }
    
    /**
     * Combines the field hashes with multiplier 31, and Int overflow simply wraps. Null fields add
     * 0, so with version and tfm both null the result is (projectFilePath.hashCode()*31 +
     * packageId.hashCode())*961.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + projectFilePath.hashCode()
        __r = __r*31 + packageId.hashCode()
        __r = __r*31 + if (version != null) version.hashCode() else 0
        __r = __r*31 + if (tfm != null) tfm.hashCode() else 0
        return __r
    }
    
    override fun print(printer: PrettyPrinter) {
        printer.println("RdNuGetIsPackageInstalledArgs (")
        // Inside indent the print and println calls go to the printer, each field on its own line
        // one level deeper than the header.
        printer.indent {
            print("projectFilePath = "); projectFilePath.print(printer); println()
            print("packageId = "); packageId.print(printer); println()
            print("version = "); version.print(printer); println()
            print("tfm = "); tfm.print(printer); println()
        }
        printer.print(")")
    }
}
