/*
 * Holds one NuGet package's metadata as an immutable value and moves it to and from a binary
 * buffer through the companion marshaller. The read and write methods walk all twenty-one fields
 * in one fixed order. They hand nested records to those types' own read and write methods, and
 * they pass a shared SerializationCtx down to them. Each nullable field travels as a boolean
 * presence flag, followed by the value only when that flag is true. The print method writes the
 * same fields as an indented, human-readable listing.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readUri
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.writeUri
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.net.URI
import kotlin.reflect.KClass

/**
 * The data class supplies equality, hashCode and copy over all constructor fields. Fields typed as
 * String rather than String? are always written, so a missing value has to be an actual string
 * instead of null.
 */
data class RdNuGetPackageMetadata (
    val identity: RdNuGetPackageIdentity,
    val title: String,
    val summary: String,
    val description: String,
    val authors: String,
    val owners: String,
    val iconPath: String?,
    val prefixReserved: Boolean,
    val licenses: List<RdNuGetLicenseLabel>,
    val projectUrl: URI?,
    val reportAbuseUrl: URI?,
    val tags: String,
    val downloadCount: Long?,
    val dependencySets: List<RdNuGetPackageDependencyGroup>,
    val requireLicenseAcceptance: Boolean,
    val autoReferenced: Boolean,
    val installationPaths: List<String>,
    val fullVersion: String,
    val published: String,
    val deprecationMetadata: RdNuGetPackageDeprecationMetadata?,
    val vulnerabilities: List<RdNuGetPackageVulnerabilityMetadata>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdNuGetPackageMetadata> {
        /**
         * Reports the concrete Kotlin class that this marshaller produces and consumes.
         */
        override val _type: KClass<RdNuGetPackageMetadata> = RdNuGetPackageMetadata::class
        /**
         * The getter builds a new RdId from the same constant on every access, so the id never
         * changes between calls.
         */
        override val id: RdId get() = RdId(-787055854237579573L)
        
        /**
         * Rebuilds the value in exactly the order that write emits. Any field added, removed or
         * moved on one side must be mirrored on the other, or every later field is decoded from
         * the wrong bytes.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetPackageMetadata  {
            // Nested records read themselves from the same buffer position and receive the same
            // ctx, so their encoding is part of this stream.
            val identity = RdNuGetPackageIdentity.read(ctx, buffer)
            val title = buffer.readString()
            val summary = buffer.readString()
            val description = buffer.readString()
            val authors = buffer.readString()
            val owners = buffer.readString()
            // The boolean is the presence flag that writeNullable pairs with the value. When it is
            // false, no string follows and iconPath becomes null.
            val iconPath = if (buffer.readBoolean()) buffer.readString() else null
            val prefixReserved = buffer.readBool()
            // Each element is decoded by the lambda, one after another, in the order they were
            // written. An empty list reads back as an empty list, not as null.
            val licenses = buffer.readList { RdNuGetLicenseLabel.read(ctx, buffer) }
            val projectUrl = if (buffer.readBoolean()) buffer.readUri() else null
            val reportAbuseUrl = if (buffer.readBoolean()) buffer.readUri() else null
            val tags = buffer.readString()
            // For example, a downloadCount of 1500 is sent as the flag true followed by the long
            // 1500. A null count is only the flag false, and nothing is read after it.
            val downloadCount = if (buffer.readBoolean()) buffer.readLong() else null
            val dependencySets = buffer.readList { RdNuGetPackageDependencyGroup.read(ctx, buffer) }
            val requireLicenseAcceptance = buffer.readBool()
            val autoReferenced = buffer.readBool()
            val installationPaths = buffer.readList { buffer.readString() }
            val fullVersion = buffer.readString()
            val published = buffer.readString()
            val deprecationMetadata = if (buffer.readBoolean()) RdNuGetPackageDeprecationMetadata.read(ctx, buffer) else null
            val vulnerabilities = buffer.readList { RdNuGetPackageVulnerabilityMetadata.read(ctx, buffer) }
            // The arguments are positional and must match the constructor's parameter order.
            // Several of them are Strings or Booleans, so swapping two of them would still
            // compile.
            return RdNuGetPackageMetadata(identity, title, summary, description, authors, owners, iconPath, prefixReserved, licenses, projectUrl, reportAbuseUrl, tags, downloadCount, dependencySets, requireLicenseAcceptance, autoReferenced, installationPaths, fullVersion, published, deprecationMetadata, vulnerabilities)
        }
        
        /**
         * Emits the fields in the same order that read consumes them. Lists go through writeList
         * and nullable fields go through writeNullable, so the encoding on each side stays
         * symmetric.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetPackageMetadata)  {
            RdNuGetPackageIdentity.write(ctx, buffer, value.identity)
            buffer.writeString(value.title)
            buffer.writeString(value.summary)
            buffer.writeString(value.description)
            buffer.writeString(value.authors)
            buffer.writeString(value.owners)
            // This is the write-side partner of the flag check in read. It covers iconPath,
            // projectUrl, reportAbuseUrl, downloadCount and deprecationMetadata.
            buffer.writeNullable(value.iconPath) { buffer.writeString(it) }
            buffer.writeBool(value.prefixReserved)
            buffer.writeList(value.licenses) { v ->  RdNuGetLicenseLabel.write(ctx, buffer, v) }
            buffer.writeNullable(value.projectUrl) { buffer.writeUri(it) }
            buffer.writeNullable(value.reportAbuseUrl) { buffer.writeUri(it) }
            buffer.writeString(value.tags)
            buffer.writeNullable(value.downloadCount) { buffer.writeLong(it) }
            buffer.writeList(value.dependencySets) { v ->  RdNuGetPackageDependencyGroup.write(ctx, buffer, v) }
            buffer.writeBool(value.requireLicenseAcceptance)
            buffer.writeBool(value.autoReferenced)
            buffer.writeList(value.installationPaths) { v ->  buffer.writeString(v) }
            buffer.writeString(value.fullVersion)
            buffer.writeString(value.published)
            buffer.writeNullable(value.deprecationMetadata) { RdNuGetPackageDeprecationMetadata.write(ctx, buffer, it) }
            // The vulnerabilities list is the last field in the stream. Anything written after it
            // would also have to be read after the vulnerabilities list in read.
            buffer.writeList(value.vulnerabilities) { v ->  RdNuGetPackageVulnerabilityMetadata.write(ctx, buffer, v) }
        }
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Opens the block with the type name. Every field then appears inside the indented section
        // as "name = value" on its own line.
        printer.println("RdNuGetPackageMetadata (")
        printer.indent {
            print("identity = "); identity.print(printer); println()
            print("title = "); title.print(printer); println()
            print("summary = "); summary.print(printer); println()
            print("description = "); description.print(printer); println()
            print("authors = "); authors.print(printer); println()
            print("owners = "); owners.print(printer); println()
            // Nullable fields are printed through the same print extension as the non-null ones,
            // with no separate null branch here.
            print("iconPath = "); iconPath.print(printer); println()
            print("prefixReserved = "); prefixReserved.print(printer); println()
            print("licenses = "); licenses.print(printer); println()
            print("projectUrl = "); projectUrl.print(printer); println()
            print("reportAbuseUrl = "); reportAbuseUrl.print(printer); println()
            print("tags = "); tags.print(printer); println()
            print("downloadCount = "); downloadCount.print(printer); println()
            print("dependencySets = "); dependencySets.print(printer); println()
            print("requireLicenseAcceptance = "); requireLicenseAcceptance.print(printer); println()
            print("autoReferenced = "); autoReferenced.print(printer); println()
            print("installationPaths = "); installationPaths.print(printer); println()
            print("fullVersion = "); fullVersion.print(printer); println()
            print("published = "); published.print(printer); println()
            print("deprecationMetadata = "); deprecationMetadata.print(printer); println()
            print("vulnerabilities = "); vulnerabilities.print(printer); println()
        }
        // Closes the block without a trailing newline, so the caller decides what follows the
        // closing parenthesis.
        printer.print(")")
    }
}
