/*
 * Carries one NuGet package's metadata between the two sides of an rd protocol connection, and the
 * companion object turns it to and from an AbstractBuffer. The companion's write emits the
 * fourteen fields in declaration order, and read consumes them in exactly that order before
 * rebuilding the value through the primary constructor. A change to one method's field order or
 * encoding must therefore be made in the other as well. Nested element types use their own
 * companions' read and write with the same SerializationCtx. equals and hashCode cover every
 * field, and print renders every field through a PrettyPrinter.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readUri
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.writeUri
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.net.URI
import kotlin.reflect.KClass

/**
 * NuGet smart metadata
 * @property id NuGet package identifier
 * @property iconPath icon path
 * @property prefixReserved whether the package prefix is reserved
 * @property installedVersions installed versions
 * @property implicitlyInstalledVersions implicitly installed versions
 * @property versionRanges version ranges
 * @property availableVersions available versions of the package
 * @property totalDownloads total downloads
 * @property isSuperPopular whether the package is super popular
 * @property canBeUpdated whether the package can be updated
 * @property autoReferenced whether the package is auto-referenced
 * @property licenses licenses
 * @property projectUrl project url
 * @property installationPaths installation paths
 */
data class RdNuGetSmartMetadata (
    val id: String,
    val iconPath: String?,
    val prefixReserved: Boolean,
    val installedVersions: List<String>,
    val implicitlyInstalledVersions: List<com.jetbrains.rider.model.RdNuGetImplicitVersion>,
    val versionRanges: List<String>,
    val availableVersions: List<com.jetbrains.rider.model.RdNuGetRemoteVersion>,
    val totalDownloads: Long,
    val isSuperPopular: Boolean,
    val canBeUpdated: Boolean,
    val autoReferenced: Boolean,
    val licenses: List<com.jetbrains.rider.model.RdNuGetLicenseLabel>,
    val projectUrl: URI?,
    val installationPaths: List<String>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdNuGetSmartMetadata> {
        /**
         * The KClass this marshaller reports it handles; read and write deal only with
         * RdNuGetSmartMetadata values.
         */
        override val _type: KClass<RdNuGetSmartMetadata> = RdNuGetSmartMetadata::class
        /**
         * The getter builds a new RdId from the same constant on each call, so every call yields
         * an equal identifier.
         */
        override val id: RdId get() = RdId(1571496684207082190)
        
        /**
         * Reads the fields in the fixed wire order. Strings and primitives are read directly. A
         * nullable field is a boolean presence flag, followed by the value only when the flag is
         * true. A list is an Int count followed by that many elements. Locals carry a trailing
         * underscore, and the final constructor call takes them in declaration order.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetSmartMetadata  {
            val id_ = buffer.readString()
            // A false flag yields null and reads nothing more, so the next bytes are taken as
            // prefixReserved.
            val iconPath_ = if (buffer.readBoolean()) buffer.readString() else null
            val prefixReserved_ = buffer.readBool()
            val installedVersions_ = buffer.run {
                // Example: a count of 2 followed by "1.0" and "2.0" produces ["1.0", "2.0"]; a
                // count of 0 produces an empty list and reads no strings.
                val _size = readInt()
                // A negative count ends the read with an exception before any list is allocated or
                // any element is read.
                if (_size < 0) throw NullPointerException("Length of array is negative: ${_size}")
                // Presizing with the count avoids regrowth while the elements are added.
                val _result = ArrayList<String>(_size)
                for (_i in 0 until _size) {
                    _result.add(buffer.readString())
                }
                _result
            }
            val implicitlyInstalledVersions_ = buffer.run {
                val _size = readInt()
                if (_size < 0) throw NullPointerException("Length of array is negative: ${_size}")
                val _result = ArrayList<com.jetbrains.rider.model.RdNuGetImplicitVersion>(_size)
                for (_i in 0 until _size) {
                    // Each element is read by RdNuGetImplicitVersion's own companion from the same
                    // buffer, and the next element starts where that read stops.
                    _result.add(com.jetbrains.rider.model.RdNuGetImplicitVersion.read(ctx, buffer))
                }
                _result
            }
            val versionRanges_ = buffer.run {
                val _size = readInt()
                if (_size < 0) throw NullPointerException("Length of array is negative: ${_size}")
                val _result = ArrayList<String>(_size)
                for (_i in 0 until _size) {
                    _result.add(buffer.readString())
                }
                _result
            }
            val availableVersions_ = buffer.run {
                val _size = readInt()
                if (_size < 0) throw NullPointerException("Length of array is negative: ${_size}")
                val _result = ArrayList<com.jetbrains.rider.model.RdNuGetRemoteVersion>(_size)
                for (_i in 0 until _size) {
                    _result.add(com.jetbrains.rider.model.RdNuGetRemoteVersion.read(ctx, buffer))
                }
                _result
            }
            // totalDownloads is 64-bit here and in write, so readLong and writeLong must stay
            // paired.
            val totalDownloads_ = buffer.readLong()
            val isSuperPopular_ = buffer.readBool()
            val canBeUpdated_ = buffer.readBool()
            val autoReferenced_ = buffer.readBool()
            val licenses_ = buffer.run {
                val _size = readInt()
                if (_size < 0) throw NullPointerException("Length of array is negative: ${_size}")
                val _result = ArrayList<com.jetbrains.rider.model.RdNuGetLicenseLabel>(_size)
                for (_i in 0 until _size) {
                    _result.add(com.jetbrains.rider.model.RdNuGetLicenseLabel.read(ctx, buffer))
                }
                _result
            }
            // Uses the same presence-flag pattern as iconPath, but the value is read with readUri
            // and becomes a java.net.URI.
            val projectUrl_ = if (buffer.readBoolean()) buffer.readUri() else null
            val installationPaths_ = buffer.run {
                val _size = readInt()
                if (_size < 0) throw NullPointerException("Length of array is negative: ${_size}")
                val _result = ArrayList<String>(_size)
                for (_i in 0 until _size) {
                    _result.add(buffer.readString())
                }
                _result
            }
            // Arguments are positional, so they must follow the constructor's parameter order
            // exactly.
            return RdNuGetSmartMetadata(id_, iconPath_, prefixReserved_, installedVersions_, implicitlyInstalledVersions_, versionRanges_, availableVersions_, totalDownloads_, isSuperPopular_, canBeUpdated_, autoReferenced_, licenses_, projectUrl_, installationPaths_)
        }
        
        /**
         * Writes each field of value in the order read consumes them. Lists are written as their
         * size followed by each element, and nullable fields go through writeNullable, which read
         * mirrors with its flag check.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetSmartMetadata)  {
            buffer.writeString(value.id)
            // For a null iconPath the lambda is not called; read then sees a false flag and leaves
            // iconPath null.
            buffer.writeNullable(value.iconPath) { buffer.writeString(it) }
            buffer.writeBool(value.prefixReserved)
            buffer.run {
                // Example: installedVersions ["1.0", "2.0"] writes 2, then "1.0", then "2.0"; an
                // empty list writes only 0.
                writeInt(value.installedVersions.size)
                value.installedVersions.forEach {
                    buffer.writeString(it)
                }
            }
            buffer.run {
                writeInt(value.implicitlyInstalledVersions.size)
                value.implicitlyInstalledVersions.forEach {
                    // ctx is passed through, so the nested write uses the same serialization
                    // context as this one.
                    com.jetbrains.rider.model.RdNuGetImplicitVersion.write(ctx, buffer, it)
                }
            }
            buffer.run {
                writeInt(value.versionRanges.size)
                value.versionRanges.forEach {
                    buffer.writeString(it)
                }
            }
            buffer.run {
                writeInt(value.availableVersions.size)
                value.availableVersions.forEach {
                    com.jetbrains.rider.model.RdNuGetRemoteVersion.write(ctx, buffer, it)
                }
            }
            buffer.writeLong(value.totalDownloads)
            buffer.writeBool(value.isSuperPopular)
            buffer.writeBool(value.canBeUpdated)
            buffer.writeBool(value.autoReferenced)
            buffer.run {
                writeInt(value.licenses.size)
                value.licenses.forEach {
                    com.jetbrains.rider.model.RdNuGetLicenseLabel.write(ctx, buffer, it)
                }
            }
            // writeUri is the counterpart of the readUri call that read uses for projectUrl.
            buffer.writeNullable(value.projectUrl) { buffer.writeUri(it) }
            buffer.run {
                writeInt(value.installationPaths.size)
                value.installationPaths.forEach {
                    buffer.writeString(it)
                }
            }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        // The same reference skips the field-by-field comparison.
        if (this === other) return true
        // Requires the exact same runtime class, so null and any other type compare unequal.
        if (other == null || other::class != this::class) return false
        
        other as RdNuGetSmartMetadata
        
        if (id != other.id) return false
        if (iconPath != other.iconPath) return false
        if (prefixReserved != other.prefixReserved) return false
        // List equality compares elements in order, so the same versions in a different order make
        // two values unequal.
        if (installedVersions != other.installedVersions) return false
        if (implicitlyInstalledVersions != other.implicitlyInstalledVersions) return false
        if (versionRanges != other.versionRanges) return false
        if (availableVersions != other.availableVersions) return false
        if (totalDownloads != other.totalDownloads) return false
        if (isSuperPopular != other.isSuperPopular) return false
        if (canBeUpdated != other.canBeUpdated) return false
        if (autoReferenced != other.autoReferenced) return false
        if (licenses != other.licenses) return false
        if (projectUrl != other.projectUrl) return false
        if (installationPaths != other.installationPaths) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Folds each field's hash into an Int with multiplier 31 in declaration order, and the
        // arithmetic wraps on overflow. Example: if id hashes to h and iconPath is null, result is
        // h after the first step and h*31 after the second.
        var result = 0
        result = result*31 + id.hashCode()
        // A null iconPath contributes 0, consistent with equals, which treats two null iconPaths
        // as equal.
        result = result*31 + if (iconPath != null) iconPath.hashCode() else 0
        result = result*31 + prefixReserved.hashCode()
        result = result*31 + installedVersions.hashCode()
        result = result*31 + implicitlyInstalledVersions.hashCode()
        result = result*31 + versionRanges.hashCode()
        result = result*31 + availableVersions.hashCode()
        result = result*31 + totalDownloads.hashCode()
        result = result*31 + isSuperPopular.hashCode()
        result = result*31 + canBeUpdated.hashCode()
        result = result*31 + autoReferenced.hashCode()
        result = result*31 + licenses.hashCode()
        // projectUrl follows the same rule: null adds 0, otherwise the URI's own hash is used.
        result = result*31 + if (projectUrl != null) projectUrl.hashCode() else 0
        result = result*31 + installationPaths.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints a header line, then each field as "name = value" on its own line inside an
        // indented block, and ends with ")" without a newline so the caller decides what follows.
        printer.println("RdNuGetSmartMetadata (")
        printer.indent {
            print("id = "); id.print(printer); println()
            // The print extension is called on the nullable iconPath directly, with no null check
            // before it.
            print("iconPath = "); iconPath.print(printer); println()
            print("prefixReserved = "); prefixReserved.print(printer); println()
            print("installedVersions = "); installedVersions.print(printer); println()
            print("implicitlyInstalledVersions = "); implicitlyInstalledVersions.print(printer); println()
            print("versionRanges = "); versionRanges.print(printer); println()
            print("availableVersions = "); availableVersions.print(printer); println()
            print("totalDownloads = "); totalDownloads.print(printer); println()
            print("isSuperPopular = "); isSuperPopular.print(printer); println()
            print("canBeUpdated = "); canBeUpdated.print(printer); println()
            print("autoReferenced = "); autoReferenced.print(printer); println()
            print("licenses = "); licenses.print(printer); println()
            print("projectUrl = "); projectUrl.print(printer); println()
            print("installationPaths = "); installationPaths.print(printer); println()
        }
        printer.print(")")
    }
}
