/*
 * Holds a list of strings and converts it to and from an rd AbstractBuffer through its companion
 * marshaller, which writes the list with writeList and reads it back with readList in the same
 * order. Equality and hashing depend only on the list's contents. print renders the value through
 * a PrettyPrinter as an indented block inside parentheses.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class GetFilesSequencePointsArg (
    val files: List<String>
) : IPrintable {

    companion object : IMarshaller<GetFilesSequencePointsArg> {

        override val _type: KClass<GetFilesSequencePointsArg> = GetFilesSequencePointsArg::class

        /**
         * The getter builds a new RdId from the same fixed constant on each access; read and write
         * below do not use it.
         */
        override val id: RdId
            get() = RdId(-5534953288728114146)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GetFilesSequencePointsArg {
            val files = buffer.readList { buffer.readString() }
            return GetFilesSequencePointsArg(files)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GetFilesSequencePointsArg)  {
            buffer.writeList(value.files) { v -> buffer.writeString(v) }
        }
    }

    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing javaClass instead of using an is check means an instance of any other class,
        // subclass included, never equals this one.
        if (other == null || other.javaClass != this.javaClass) return false

        other as GetFilesSequencePointsArg

        if (files != other.files) return false

        return true
    }

    override fun hashCode(): Int  {
        // With a single field the result is just files.hashCode(), since 0 * 31 + h is h.
        var result = 0
        result = result * 31 + files.hashCode()
        return result
    }

    override fun print(printer: PrettyPrinter)  {
        printer.println("GetFilesSequencePointsArg (")
        run {
            printer.indent {
                print("files = "); files.print(printer); println()
            }
        }
        printer.print(")")
    }

}
