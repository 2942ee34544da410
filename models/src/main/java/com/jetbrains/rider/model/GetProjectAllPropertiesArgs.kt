/*
 * Carries a project file path with an optional configuration and platform, converting them to and
 * from a buffer through the companion marshaller and rendering them as text through print. The
 * companion's write emits the three fields in declaration order and read consumes them in that
 * same order, so any change to the fields must be made in both methods together.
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

data class GetProjectAllPropertiesArgs (
    val projectFilePath: String,
    val configuration: String?,
    val platform: String?
) : IPrintable {
    //companion
    
    companion object : IMarshaller<GetProjectAllPropertiesArgs> {
        /**
         * The getter builds a new RdId from the same constant on every access, so each read of id
         * yields an equal identifier.
         */
        override val id: RdId get() = RdId(-1921825957098043397)
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<GetProjectAllPropertiesArgs> = GetProjectAllPropertiesArgs::class as KClass<GetProjectAllPropertiesArgs>
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GetProjectAllPropertiesArgs {
            val projectFilePath = buffer.readString()
            // configuration and platform go through readNullable, so a null given to write comes
            // back as null rather than as a string, while projectFilePath is always read as a
            // non-null string.
            val configuration = buffer.readNullable { buffer.readString() }
            val platform = buffer.readNullable { buffer.readString() }
            return GetProjectAllPropertiesArgs(projectFilePath, configuration, platform)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GetProjectAllPropertiesArgs)  {
            buffer.writeString(value.projectFilePath)
            buffer.writeNullable(value.configuration) { buffer.writeString(it) }
            buffer.writeNullable(value.platform) { buffer.writeString(it) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Output is the type name, then each field on its own indented line, then a closing
        // parenthesis.
        printer.println("GetProjectAllPropertiesArgs (")
        printer.indent {
            print("projectFilePath = "); projectFilePath.print(printer); println()
            print("configuration = "); configuration.print(printer); println()
            print("platform = "); platform.print(printer); println()
        }
        printer.print(")")
    }
}
