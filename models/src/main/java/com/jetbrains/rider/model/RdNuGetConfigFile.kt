/*
 * Holds the settings of one NuGet config file as an rd bindable value and moves it across the rd
 * protocol. The companion marshaller's read and write handle the fields in one fixed order: the
 * rdid first, then the path, the two strings, the consent, the feeds, the fallback folders and the
 * two path properties. The buffer carries no field names, so read and write must stay in step.
 * print shows the same fields for debugging, and deepClone builds a new instance from them.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * configFilePath is the only nullable field, and both marshaller methods wrap it in a nullable
 * read or write.
 */
class RdNuGetConfigFile (
    val configFilePath: String?,
    val displayName: String,
    val detailedInfoHeader: String,
    val restoreConsent: RdNuGetRestoreConsent,
    val feeds: List<RdNuGetFeedDetails>,
    val fallbackFolders: List<String>,
    val globalPackagesFolder: RdNuGetConfigPathProperty,
    val repositoryPath: RdNuGetConfigPathProperty
) : RdBindableBase() {
    
    /**
     * The companion object is this type's marshaller, and _type and id are what identify it to the
     * rd serializers.
     */
    companion object : IMarshaller<RdNuGetConfigFile> {
        override val _type: KClass<RdNuGetConfigFile> = RdNuGetConfigFile::class
        override val id: RdId get() = RdId(-4711901098269968152)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNuGetConfigFile  {
            // The id comes first because write emits value.rdid before any field, so reading it
            // anywhere else would misalign every field after it.
            val _id = RdId.read(buffer)
            // readNullable pairs with writeNullable, so a string is read only when the writer
            // marked the value as present.
            val configFilePath = buffer.readNullable { buffer.readString() }
            val displayName = buffer.readString()
            val detailedInfoHeader = buffer.readString()
            val restoreConsent = RdNuGetRestoreConsent.read(ctx, buffer)
            // readList reads an element count and then that many feeds, decoding each with the
            // same ctx.
            val feeds = buffer.readList { RdNuGetFeedDetails.read(ctx, buffer) }
            val fallbackFolders = buffer.readList { buffer.readString() }
            val globalPackagesFolder = RdNuGetConfigPathProperty.read(ctx, buffer)
            val repositoryPath = RdNuGetConfigPathProperty.read(ctx, buffer)
            // withId attaches the id read above, so the rebuilt object carries the identity the
            // writer sent.
            val res = RdNuGetConfigFile(
                configFilePath,
                displayName,
                detailedInfoHeader,
                restoreConsent,
                feeds,
                fallbackFolders,
                globalPackagesFolder,
                repositoryPath
            ).withId(_id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNuGetConfigFile)  {
            // The id is written before the fields to match the order read expects.
            value.rdid.write(buffer)
            buffer.writeNullable(value.configFilePath) { buffer.writeString(it) }
            buffer.writeString(value.displayName)
            buffer.writeString(value.detailedInfoHeader)
            RdNuGetRestoreConsent.write(ctx, buffer, value.restoreConsent)
            buffer.writeList(value.feeds) { v -> RdNuGetFeedDetails.write(ctx, buffer, v) }
            buffer.writeList(value.fallbackFolders) { v -> buffer.writeString(v) }
            RdNuGetConfigPathProperty.write(ctx, buffer, value.globalPackagesFolder)
            RdNuGetConfigPathProperty.write(ctx, buffer, value.repositoryPath)
        }
        
        
    }
    /**
     * Each field goes on its own indented line as "name = value", between the opening header and
     * the closing parenthesis.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdNuGetConfigFile (")
        printer.indent {
            print("configFilePath = "); configFilePath.print(printer); println()
            print("displayName = "); displayName.print(printer); println()
            print("detailedInfoHeader = "); detailedInfoHeader.print(printer); println()
            print("restoreConsent = "); restoreConsent.print(printer); println()
            print("feeds = "); feeds.print(printer); println()
            print("fallbackFolders = "); fallbackFolders.print(printer); println()
            print("globalPackagesFolder = "); globalPackagesFolder.print(printer); println()
            print("repositoryPath = "); repositoryPath.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * The current field values are passed straight to the constructor, and unlike read, no withId
     * call is made.
     */
    override fun deepClone(): RdNuGetConfigFile   {
        return RdNuGetConfigFile(
            configFilePath,
            displayName,
            detailedInfoHeader,
            restoreConsent,
            feeds,
            fallbackFolders,
            globalPackagesFolder,
            repositoryPath
        )
    }
}
