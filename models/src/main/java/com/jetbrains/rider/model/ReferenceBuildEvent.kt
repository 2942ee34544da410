/*
 * Models a build event that carries a source location, an optional code, a project, a target
 * framework and a message, with value equality and a binary form. The class adds no fields of its
 * own. It takes all ten properties from ImportantBuildEvent and overrides equality, hashing and
 * printing over them. Its companion object is the marshaller: write emits the fields in a fixed
 * order, and read consumes them in that same order to rebuild an instance.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Every constructor argument is passed straight to ImportantBuildEvent. Of the String and
 * ProjectId parameters, only message and projectId cannot be null.
 */
class ReferenceBuildEvent (
        file: String?,
        subcategory: String?,
        lineNumber: Int,
        endLineNumber: Int,
        columnNumber: Int,
        endColumnNumber: Int,
        code: String?,
        projectId: ProjectId,
        targetFramework: String?,
        message: String
) : ImportantBuildEvent(file, subcategory, lineNumber, endLineNumber, columnNumber, endColumnNumber, code, projectId, targetFramework, message)
{
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing javaClass means an ImportantBuildEvent or another subclass with identical
        // field values is never equal to a ReferenceBuildEvent.
        if (javaClass != other?.javaClass) return false

        other as ReferenceBuildEvent

        // All ten fields must match, and nullable strings count as equal when both are null.
        if (file != other.file) return false
        if (subcategory != other.subcategory) return false
        if (lineNumber != other.lineNumber) return false
        if (endLineNumber != other.endLineNumber) return false
        if (columnNumber != other.columnNumber) return false
        if (endColumnNumber != other.endColumnNumber) return false
        if (code != other.code) return false
        if (projectId != other.projectId) return false
        if (targetFramework != other.targetFramework) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int  {
        // Builds a 31-based polynomial hash over the same ten fields in the same order as equals,
        // so equal events hash alike. A null field adds 0, and Int overflow simply wraps. For
        // example, a null file followed by subcategory "a" gives (0*31+0)*31+"a".hashCode().
        var __r = 0
        __r = __r*31 + if (file != null) file.hashCode() else 0
        __r = __r*31 + if (subcategory != null) subcategory.hashCode() else 0
        __r = __r*31 + lineNumber.hashCode()
        __r = __r*31 + endLineNumber.hashCode()
        __r = __r*31 + columnNumber.hashCode()
        __r = __r*31 + endColumnNumber.hashCode()
        __r = __r*31 + if (code != null) code.hashCode() else 0
        __r = __r*31 + projectId.hashCode()
        __r = __r*31 + if (targetFramework != null) targetFramework.hashCode() else 0
        __r = __r*31 + message.hashCode()
        return __r
    }

    //companion

    companion object : IMarshaller<ReferenceBuildEvent> {
        override val _type: KClass<ReferenceBuildEvent> = ReferenceBuildEvent::class

        /**
         * Each nullable string is preceded by a Boolean presence flag: false yields null without
         * reading a string, and true means a string follows. This order must mirror write exactly
         * because the buffer carries no field names, so swapping two Int reads would silently mix
         * up line and column values.
         */
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ReferenceBuildEvent  {
            val file = if (buffer.readBoolean()) buffer.readString() else null
            val subcategory = if (buffer.readBoolean()) buffer.readString() else null
            val lineNumber = buffer.readInt()
            val endLineNumber = buffer.readInt()
            val columnNumber = buffer.readInt()
            val endColumnNumber = buffer.readInt()
            val code = if (buffer.readBoolean()) buffer.readString() else null
            // ProjectId is decoded by its own marshaller and sits between code and targetFramework
            // in the stream.
            val projectId = ProjectId.read(ctx, buffer)
            val targetFramework = if (buffer.readBoolean()) buffer.readString() else null
            val message = buffer.readString()
            return ReferenceBuildEvent(file, subcategory, lineNumber, endLineNumber, columnNumber, endColumnNumber, code, projectId, targetFramework, message)
        }

        /**
         * Writes the fields in the order read expects. writeNullable covers each nullable string,
         * while message and the four Int positions are written unconditionally.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ReferenceBuildEvent)  {
            buffer.writeNullable(value.file) { buffer.writeString(it) }
            buffer.writeNullable(value.subcategory) { buffer.writeString(it) }
            buffer.writeInt(value.lineNumber)
            buffer.writeInt(value.endLineNumber)
            buffer.writeInt(value.columnNumber)
            buffer.writeInt(value.endColumnNumber)
            buffer.writeNullable(value.code) { buffer.writeString(it) }
            ProjectId.write(ctx, buffer, value.projectId)
            buffer.writeNullable(value.targetFramework) { buffer.writeString(it) }
            buffer.writeString(value.message)
        }

        /**
         * The getter has no backing field and builds the same constant RdId on every access.
         */
        override val id: RdId get()
        {
            return RdId(-6212380474780026012)
        }
    }
    /**
     * Prints one field per line inside an indented block, and nullable fields go through the same
     * print extension as non-null ones.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("ReferenceBuildEvent (")
        printer.indent {
            print("file = "); file.print(printer); println()
            print("subcategory = "); subcategory.print(printer); println()
            print("lineNumber = "); lineNumber.print(printer); println()
            print("endLineNumber = "); endLineNumber.print(printer); println()
            print("columnNumber = "); columnNumber.print(printer); println()
            print("endColumnNumber = "); endColumnNumber.print(printer); println()
            print("code = "); code.print(printer); println()
            print("projectId = "); projectId.print(printer); println()
            print("targetFramework = "); targetFramework.print(printer); println()
            print("message = "); message.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        // singleLine puts the same print output on one line, so toString and print always list the
        // same fields.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
