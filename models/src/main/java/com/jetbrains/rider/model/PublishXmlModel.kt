/*
 * Holds a publish settings entry of flags, text settings and two optional strings on top of the
 * base name and path, and moves it over the rd protocol. The companion marshaller writes the base
 * fields name and absolutePath first, then the subclass fields in declaration order, and read
 * consumes exactly that sequence. equals and hashCode cover all thirteen fields, so comparing two
 * values matches comparing their wire content. print lists every field for debugging.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("EXPERIMENTAL_API_USAGE","EXPERIMENTAL_UNSIGNED_LITERALS","PackageDirectoryMismatch","UnusedImport","unused","LocalVariableName","CanBeVal","PropertyName","EnumEntryName","ClassName","ObjectPropertyName","UnnecessaryVariable","SpellCheckingInspection")
class PublishXmlModel (
        val requiresElevation: Boolean,
        val missingTargets: Boolean,
        val publishProvider: String,
        val publishMethod: String,
        val lastUsedBuildConfiguration: String,
        val lastUsedPlatform: String,
        val requiresCredentials: Boolean,
        val userName: String?,
        val tfw: String?,
        val isSelfContained: Boolean,
        val publishReadyToRun: Boolean,
        name: String,
        absolutePath: String
) : com.jetbrains.rider.model.PublishXmlModelBase(
        name,
        absolutePath
)
{
    
    companion object : IMarshaller<PublishXmlModel> {
        override val _type: KClass<PublishXmlModel> = PublishXmlModel::class
        /**
         * The peer must use this same fixed id to pick this marshaller; if the two sides disagree,
         * values of this type are not matched to it.
         */
        override val id: RdId get() = RdId(-680778616168029458)
        
        /**
         * The sequence of reads is the wire format and must stay in lockstep with write. The
         * constructor call at the end reorders the values to fit the parameter list, where name
         * and absolutePath come last.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): PublishXmlModel  {
            val name = buffer.readString()
            val absolutePath = buffer.readString()
            val requiresElevation = buffer.readBool()
            val missingTargets = buffer.readBool()
            val publishProvider = buffer.readString()
            val publishMethod = buffer.readString()
            val lastUsedBuildConfiguration = buffer.readString()
            val lastUsedPlatform = buffer.readString()
            val requiresCredentials = buffer.readBool()
            // Each optional string is preceded by a boolean flag. When the flag is false, no
            // string follows and the field stays null, so for a null userName the stream holds
            // only the flag, and the tfw flag comes right after it.
            val userName = if (buffer.readBoolean()) buffer.readString() else null
            val tfw = if (buffer.readBoolean()) buffer.readString() else null
            val isSelfContained = buffer.readBool()
            val publishReadyToRun = buffer.readBool()
            return PublishXmlModel(requiresElevation, missingTargets, publishProvider, publishMethod, lastUsedBuildConfiguration, lastUsedPlatform, requiresCredentials, userName, tfw, isSelfContained, publishReadyToRun, name, absolutePath)
        }
        
        /**
         * Mirrors read field by field, so any new field has to be inserted at the same position in
         * both methods.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: PublishXmlModel)  {
            buffer.writeString(value.name)
            buffer.writeString(value.absolutePath)
            buffer.writeBool(value.requiresElevation)
            buffer.writeBool(value.missingTargets)
            buffer.writeString(value.publishProvider)
            buffer.writeString(value.publishMethod)
            buffer.writeString(value.lastUsedBuildConfiguration)
            buffer.writeString(value.lastUsedPlatform)
            buffer.writeBool(value.requiresCredentials)
            // writeNullable must produce the presence flag that read checks with readBoolean
            // before reading the string, so these two calls stay paired with the two conditional
            // reads.
            buffer.writeNullable(value.userName) { buffer.writeString(it) }
            buffer.writeNullable(value.tfw) { buffer.writeString(it) }
            buffer.writeBool(value.isSelfContained)
            buffer.writeBool(value.publishReadyToRun)
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means an instance of any other class, subclasses included, is never
        // equal to this one.
        if (other?.javaClass != javaClass) return false
        
        other as PublishXmlModel
        
        if (requiresElevation != other.requiresElevation) return false
        if (missingTargets != other.missingTargets) return false
        if (publishProvider != other.publishProvider) return false
        if (publishMethod != other.publishMethod) return false
        if (lastUsedBuildConfiguration != other.lastUsedBuildConfiguration) return false
        if (lastUsedPlatform != other.lastUsedPlatform) return false
        if (requiresCredentials != other.requiresCredentials) return false
        // The != on nullable strings treats two nulls as equal and a null against a non-null as
        // different.
        if (userName != other.userName) return false
        if (tfw != other.tfw) return false
        if (isSelfContained != other.isSelfContained) return false
        if (publishReadyToRun != other.publishReadyToRun) return false
        if (name != other.name) return false
        if (absolutePath != other.absolutePath) return false
        
        return true
    }
    /**
     * Each step multiplies the running value by 31 and adds one field's hash, in the same field
     * order as equals. With two fields a and b this gives a*31 + b, and Int overflow wraps.
     */
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + requiresElevation.hashCode()
        __r = __r*31 + missingTargets.hashCode()
        __r = __r*31 + publishProvider.hashCode()
        __r = __r*31 + publishMethod.hashCode()
        __r = __r*31 + lastUsedBuildConfiguration.hashCode()
        __r = __r*31 + lastUsedPlatform.hashCode()
        __r = __r*31 + requiresCredentials.hashCode()
        // A null contributes 0, which agrees with equals treating two nulls as equal.
        __r = __r*31 + if (userName != null) userName.hashCode() else 0
        __r = __r*31 + if (tfw != null) tfw.hashCode() else 0
        __r = __r*31 + isSelfContained.hashCode()
        __r = __r*31 + publishReadyToRun.hashCode()
        __r = __r*31 + name.hashCode()
        __r = __r*31 + absolutePath.hashCode()
        return __r
    }
    /**
     * Prints one field per line inside an indented block, with the base fields last. The closing
     * parenthesis gets no trailing newline, so the caller decides what follows it.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("PublishXmlModel (")
        printer.indent {
            print("requiresElevation = "); requiresElevation.print(printer); println()
            print("missingTargets = "); missingTargets.print(printer); println()
            print("publishProvider = "); publishProvider.print(printer); println()
            print("publishMethod = "); publishMethod.print(printer); println()
            print("lastUsedBuildConfiguration = "); lastUsedBuildConfiguration.print(printer); println()
            print("lastUsedPlatform = "); lastUsedPlatform.print(printer); println()
            print("requiresCredentials = "); requiresCredentials.print(printer); println()
            print("userName = "); userName.print(printer); println()
            print("tfw = "); tfw.print(printer); println()
            print("isSelfContained = "); isSelfContained.print(printer); println()
            print("publishReadyToRun = "); publishReadyToRun.print(printer); println()
            print("name = "); name.print(printer); println()
            print("absolutePath = "); absolutePath.print(printer); println()
        }
        printer.print(")")
    }
}
