/*
 * Wraps a single path string as a value that can be sent over rd. The marshaller writes only that
 * string and reads it back unchanged. Equality and hashing depend only on the string, and
 * FileDialogParams uses this type for its initial directory.
 */
package com.jetbrains.rider.model.dialog

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdFileSystemPath (
    val path: String
) : IPrintable {

    companion object : IMarshaller<RdFileSystemPath> {
        override val _type: KClass<RdFileSystemPath> = RdFileSystemPath::class
        override val id: RdId get() = RdId(3669601608800049813)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFileSystemPath  {
            // The string is stored exactly as read, with no normalisation, so two spellings of the
            // same directory compare unequal.
            val path = buffer.readString()
            return RdFileSystemPath(path)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFileSystemPath)  {
            buffer.writeString(value.path)
        }


    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Only an object of exactly this runtime class can be equal.
        if (other == null || other::class != this::class) return false

        other as RdFileSystemPath

        if (path != other.path) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        // With one field the result reduces to 0*31 + path.hashCode(), which is just
        // path.hashCode().
        result = result*31 + path.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdFileSystemPath (")
        printer.indent {
            // The path's own printer output is placed on an indented line between the header and
            // the closing parenthesis.
            print("path = "); path.print(printer); println()
        }
        printer.print(")")
    }
}
