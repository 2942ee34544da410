/*
 * Bundles the settings for a Dockerfile-based project and moves them over the rd protocol. These
 * are two paths, three optional strings, a tag, a container name and four flags. The companion
 * marshaller writes the eleven fields in declaration order, with each nullable string preceded by
 * a presence flag, and read takes them back in that same order. print emits one indented line per
 * field, inside a header naming the type and a closing parenthesis.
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

data class RdDockerfileProjectProperties (
    val dockerfilePath: String,
    val dockerfileContextPath: String,
    val containerDevelopmentMode: String?,
    val dockerfileBuildArguments: String?,
    val dockerfileRunArguments: String?,
    val dockerfileTag: String,
    val dockerfileContainerName: String,
    val isAspNetProject: Boolean,
    val isRootless: Boolean,
    val shouldGenerateRunConfiguration: Boolean,
    val shouldOpenFile: Boolean
) : IPrintable {
    
    companion object : IMarshaller<RdDockerfileProjectProperties> {
        /**
         * This is a getter, so each access constructs a fresh RdId from the same fixed constant.
         */
        override val id: RdId get() = RdId(1431811943000127499)
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<RdDockerfileProjectProperties> = RdDockerfileProjectProperties::class as KClass<RdDockerfileProjectProperties>
        
        /**
         * read is purely positional. Suppose containerDevelopmentMode is null and
         * dockerfileBuildArguments is "x". The stream then holds a false flag with no string,
         * followed by a true flag and "x". The first check yields null and the second reads "x",
         * so each flag must be consumed right at its own slot.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDockerfileProjectProperties  {
            val dockerfilePath = buffer.readString()
            val dockerfileContextPath = buffer.readString()
            // nullable values are prefixed with a presence flag
            val containerDevelopmentMode = if (buffer.readBoolean()) buffer.readString() else null
            val dockerfileBuildArguments = if (buffer.readBoolean()) buffer.readString() else null
            val dockerfileRunArguments = if (buffer.readBoolean()) buffer.readString() else null
            // The tag and container name are non-null in the type, so they are written and read
            // without a flag.
            val dockerfileTag = buffer.readString()
            val dockerfileContainerName = buffer.readString()
            // All four booleans are read in write order. Swapping two of them on one side only
            // would silently exchange their values, because nothing in the stream tells one
            // boolean from another.
            val isAspNetProject = buffer.readBool()
            val isRootless = buffer.readBool()
            val shouldGenerateRunConfiguration = buffer.readBool()
            val shouldOpenFile = buffer.readBool()
            // The constructor arguments follow the declaration order, which is also the wire
            // order.
            return RdDockerfileProjectProperties(dockerfilePath, dockerfileContextPath, containerDevelopmentMode, dockerfileBuildArguments, dockerfileRunArguments, dockerfileTag, dockerfileContainerName, isAspNetProject, isRootless, shouldGenerateRunConfiguration, shouldOpenFile)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDockerfileProjectProperties)  {
            buffer.writeString(value.dockerfilePath)
            buffer.writeString(value.dockerfileContextPath)
            // Each writeNullable here must stay paired with the readBoolean test in read for the
            // same field. Changing a field to a plain writeString, or back, on one side alone
            // would throw read out of step.
            buffer.writeNullable(value.containerDevelopmentMode) { buffer.writeString(it) }
            buffer.writeNullable(value.dockerfileBuildArguments) { buffer.writeString(it) }
            buffer.writeNullable(value.dockerfileRunArguments) { buffer.writeString(it) }
            // Required strings resume after the three optional ones, matching the readString calls
            // that follow the flag checks in read.
            buffer.writeString(value.dockerfileTag)
            buffer.writeString(value.dockerfileContainerName)
            buffer.writeBool(value.isAspNetProject)
            buffer.writeBool(value.isRootless)
            buffer.writeBool(value.shouldGenerateRunConfiguration)
            buffer.writeBool(value.shouldOpenFile)
        }
        
        
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdDockerfileProjectProperties (")
        printer.indent {
            print("dockerfilePath = "); dockerfilePath.print(printer); println()
            print("dockerfileContextPath = "); dockerfileContextPath.print(printer); println()
            // The three nullable strings go through the same print extension as the non-null
            // fields, so a null value still gets its own labelled line.
            print("containerDevelopmentMode = "); containerDevelopmentMode.print(printer); println()
            print("dockerfileBuildArguments = "); dockerfileBuildArguments.print(printer); println()
            print("dockerfileRunArguments = "); dockerfileRunArguments.print(printer); println()
            print("dockerfileTag = "); dockerfileTag.print(printer); println()
            print("dockerfileContainerName = "); dockerfileContainerName.print(printer); println()
            print("isAspNetProject = "); isAspNetProject.print(printer); println()
            print("isRootless = "); isRootless.print(printer); println()
            print("shouldGenerateRunConfiguration = "); shouldGenerateRunConfiguration.print(printer); println()
            print("shouldOpenFile = "); shouldOpenFile.print(printer); println()
        }
        // As in the header, no trailing newline is written, leaving line layout to the caller.
        printer.print(")")
    }
}
