/*
 * Represents a request that names a list of project paths, sent as a single string list under a
 * fixed id. The companion marshaller's read and write mirror each other, and equals, hashCode and
 * print are all built from that one list.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdAddDockerComposeFileCommand (
    val projectPaths: List<String>
) : IPrintable {
    //companion

    companion object : IMarshaller<RdAddDockerComposeFileCommand> {
        override val _type: KClass<RdAddDockerComposeFileCommand> = RdAddDockerComposeFileCommand::class
        override val id: RdId get() = RdId(6045939518454442073)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdAddDockerComposeFileCommand  {
            // The list is read without a presence flag, so it is never null, and an empty list
            // sent by write comes back empty.
            val projectPaths = buffer.readList { buffer.readString() }
            return RdAddDockerComposeFileCommand(projectPaths)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdAddDockerComposeFileCommand)  {
            buffer.writeList(value.projectPaths) { v -> buffer.writeString(v) }
        }


    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Because the exact runtime class is compared, an object of any other class never matches,
        // even with equal paths.
        if (other == null || other.javaClass != this.javaClass) return false

        other as RdAddDockerComposeFileCommand

        if (projectPaths != other.projectPaths) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        // Since result starts at 0, this is just the list's own hash, and for an empty list that
        // is 1.
        result = result * 31 + projectPaths.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdAddDockerComposeFileCommand (")
        printer.indent {
            print("projectPaths = "); projectPaths.print(printer); println()
        }
        printer.print(")")
    }
}
