/*
 * Represents a request that names one project path, sent over the protocol as a single string
 * under a fixed id. Read and write handle that one non-null string, and equals, hashCode and print
 * all depend on it alone.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdAddDockerfileCommand (
    val projectPath: String
) : IPrintable {
    //companion

    companion object : IMarshaller<RdAddDockerfileCommand> {
        override val _type: KClass<RdAddDockerfileCommand> = RdAddDockerfileCommand::class
        override val id: RdId get() = RdId(-1800868418309498189)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdAddDockerfileCommand  {
            // No presence flag comes before the string, to match write, so the path can never
            // arrive as null.
            val projectPath = buffer.readString()
            return RdAddDockerfileCommand(projectPath)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdAddDockerfileCommand)  {
            buffer.writeString(value.projectPath)
        }


    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false

        other as RdAddDockerfileCommand

        if (projectPath != other.projectPath) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        // Because result starts at 0, this equals the path string's own hash code, so an empty
        // path hashes to 0.
        result = result * 31 + projectPath.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdAddDockerfileCommand (")
        printer.indent {
            // Prints the header, then the path on one indented line, then the closing parenthesis.
            print("projectPath = "); projectPath.print(printer); println()
        }
        printer.print(")")
    }
}
