/*
 * Holds a project's fast-mode properties as an immutable value and lets the rd framework carry it
 * across the protocol. The companion marshaller writes the seven fields to a buffer and reads them
 * back in the same fixed order, so read and write must always change together. Three of the
 * strings are nullable and travel as a presence flag, followed by the text only when present. The
 * other fields are written directly. Equality and hashing cover all seven fields, and print
 * renders them one per line inside an indented block.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdProjectFastModePropertiesResponse (
    val isProjectTypeAvailableForFastMode: Boolean,
    val projectRelativeOutputPath: String?,
    val projectFastModeMountDirectory: String?,
    val projectFastModeStage: String?,
    val isWebProject: Boolean,
    val projectName: String,
    val nugetGlobalPackagesFolder: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdProjectFastModePropertiesResponse> {
        override val _type: KClass<RdProjectFastModePropertiesResponse> = RdProjectFastModePropertiesResponse::class
        /**
         * The getter wraps the same fixed constant in a new RdId on every call, so both ends of
         * the connection need the same value for this type.
         */
        override val id: RdId get() = RdId(-1874273505231688217L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectFastModePropertiesResponse  {
            val isProjectTypeAvailableForFastMode = buffer.readBool()
            // Each nullable string is read as a boolean flag and then, only if the flag is true,
            // the string. A false flag yields null and consumes no text, mirroring writeNullable
            // in write.
            val projectRelativeOutputPath = if (buffer.readBoolean()) buffer.readString() else null
            val projectFastModeMountDirectory = if (buffer.readBoolean()) buffer.readString() else null
            val projectFastModeStage = if (buffer.readBoolean()) buffer.readString() else null
            val isWebProject = buffer.readBool()
            // These two strings are non-null and have no flag. A reader that falls out of step by
            // even one field would misparse every later value.
            val projectName = buffer.readString()
            val nugetGlobalPackagesFolder = buffer.readString()
            return RdProjectFastModePropertiesResponse(isProjectTypeAvailableForFastMode, projectRelativeOutputPath, projectFastModeMountDirectory, projectFastModeStage, isWebProject, projectName, nugetGlobalPackagesFolder)
        }
        
        /**
         * Field order here must stay identical to read: the first boolean, the three flagged
         * strings, isWebProject, then the two required strings.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectFastModePropertiesResponse)  {
            buffer.writeBool(value.isProjectTypeAvailableForFastMode)
            buffer.writeNullable(value.projectRelativeOutputPath) { buffer.writeString(it) }
            buffer.writeNullable(value.projectFastModeMountDirectory) { buffer.writeString(it) }
            buffer.writeNullable(value.projectFastModeStage) { buffer.writeString(it) }
            buffer.writeBool(value.isWebProject)
            buffer.writeString(value.projectName)
            buffer.writeString(value.nugetGlobalPackagesFolder)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing ::class instead of using an is check makes an instance of any subclass unequal
        // to this one, even with identical fields.
        if (other == null || other::class != this::class) return false
        
        other as RdProjectFastModePropertiesResponse
        
        if (isProjectTypeAvailableForFastMode != other.isProjectTypeAvailableForFastMode) return false
        if (projectRelativeOutputPath != other.projectRelativeOutputPath) return false
        if (projectFastModeMountDirectory != other.projectFastModeMountDirectory) return false
        if (projectFastModeStage != other.projectFastModeStage) return false
        if (isWebProject != other.isWebProject) return false
        if (projectName != other.projectName) return false
        if (nugetGlobalPackagesFolder != other.nugetGlobalPackagesFolder) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + isProjectTypeAvailableForFastMode.hashCode()
        // A null string adds 0, so it only multiplies the running value by 31. For example,
        // starting from 0 with a true first flag gives 1231 (Boolean.hashCode), and three null
        // strings after it give 1231*31*31*31.
        __r = __r*31 + if (projectRelativeOutputPath != null) projectRelativeOutputPath.hashCode() else 0
        __r = __r*31 + if (projectFastModeMountDirectory != null) projectFastModeMountDirectory.hashCode() else 0
        __r = __r*31 + if (projectFastModeStage != null) projectFastModeStage.hashCode() else 0
        __r = __r*31 + isWebProject.hashCode()
        __r = __r*31 + projectName.hashCode()
        __r = __r*31 + nugetGlobalPackagesFolder.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdProjectFastModePropertiesResponse (")
        // Inside indent, print and println go to the same printer, so each field appears on its
        // own indented line. The closing parenthesis is then printed without a trailing newline.
        printer.indent {
            print("isProjectTypeAvailableForFastMode = "); isProjectTypeAvailableForFastMode.print(printer); println()
            print("projectRelativeOutputPath = "); projectRelativeOutputPath.print(printer); println()
            print("projectFastModeMountDirectory = "); projectFastModeMountDirectory.print(printer); println()
            print("projectFastModeStage = "); projectFastModeStage.print(printer); println()
            print("isWebProject = "); isWebProject.print(printer); println()
            print("projectName = "); projectName.print(printer); println()
            print("nugetGlobalPackagesFolder = "); nugetGlobalPackagesFolder.print(printer); println()
        }
        printer.print(")")
    }
}
