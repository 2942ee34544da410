/*
 * Defines an informational build event, a subtype of ImportantBuildEvent holding a source location
 * (file, line and column range), an optional code, a project, an optional target framework and a
 * message, and gives it its rd wire format. The companion marshaller writes and reads the ten
 * fields in one fixed order, so the read and write methods must change together or a peer decodes
 * shifted values. Equality and hashing cover all ten fields and also require the same runtime
 * class. Text output runs from toString through print into printProperties, which labels each
 * field.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Cached KClass that the companion hands out as its _type.
 */
private val InfoBuildEvent_Type = InfoBuildEvent::class

class InfoBuildEvent(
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
) : ImportantBuildEvent(file, subcategory, lineNumber, endLineNumber, columnNumber, endColumnNumber, code, projectId, targetFramework, message) {

    //companion
    
    companion object : IMarshaller<InfoBuildEvent> {
        override val _type: KClass<InfoBuildEvent> get() = InfoBuildEvent_Type
        /**
         * The fixed id identifies this type on the wire and must match on both peers.
         */
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(2161517361450974989)
    
        /**
         * Nullable strings go through readNullable, which reads a presence flag and then the
         * string only when present. The project id is read by ProjectId's own marshaller, and
         * message is the only string that can't be null.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InfoBuildEvent  {
            val file = buffer.readNullable{ buffer.readString() }
            val subcategory = buffer.readNullable{ buffer.readString() }
            val lineNumber = buffer.readInt()
            val endLineNumber = buffer.readInt()
            val columnNumber = buffer.readInt()
            val endColumnNumber = buffer.readInt()
            val code = buffer.readNullable{ buffer.readString() }
            val projectId = ProjectId.read(ctx, buffer)
            val targetFramework = buffer.readNullable{ buffer.readString() }
            val message = buffer.readString()
            return InfoBuildEvent(file, subcategory, lineNumber, endLineNumber, columnNumber, endColumnNumber, code, projectId, targetFramework, message)
        }
    
        /**
         * Mirrors read field for field, so reordering, adding or removing a field here needs the
         * same change there.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InfoBuildEvent) {
            buffer.writeNullable(value.file){ buffer.writeString(it) }
            buffer.writeNullable(value.subcategory){ buffer.writeString(it) }
            buffer.writeInt(value.lineNumber)
            buffer.writeInt(value.endLineNumber)
            buffer.writeInt(value.columnNumber)
            buffer.writeInt(value.endColumnNumber)
            buffer.writeNullable(value.code){ buffer.writeString(it) }
            ProjectId.write(ctx, buffer, value.projectId)
            buffer.writeNullable(value.targetFramework){ buffer.writeString(it) }
            buffer.writeString(value.message)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing javaClass rather than using `is` makes a subclass instance unequal even when
        // every field matches.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as InfoBuildEvent
        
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
    //hash code trait
    override fun hashCode(): Int  {
        // Folds the fields in the same order as equals, with null strings adding 0. For example,
        // with only file = null and subcategory = "a", the first two steps give 0 and then 0*31 +
        // "a".hashCode() = 97. Int overflow wraps silently.
        var result = 0
        result = result*31 + (file?.hashCode() ?: 0)
        result = result*31 + (subcategory?.hashCode() ?: 0)
        result = result*31 + lineNumber.hashCode()
        result = result*31 + endLineNumber.hashCode()
        result = result*31 + columnNumber.hashCode()
        result = result*31 + endColumnNumber.hashCode()
        result = result*31 + (code?.hashCode() ?: 0)
        result = result*31 + projectId.hashCode()
        result = result*31 + (targetFramework?.hashCode() ?: 0)
        result = result*31 + message.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("InfoBuildEvent (")
        // Inside the indent block the receiver is the indented printer, so each property line
        // comes out one level deeper.
        printer.indent {
            printProperties(this@InfoBuildEvent, printer, this)
        }
        printer.print(")")
    }
    override fun toString(): String {
        // singleLine keeps the whole dump on one line for logs and debugger views.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }

    /**
     * For each field it writes a label, prints the value through the rd print extension (which
     * also handles null values), then ends the line.
     */
    private fun printProperties(`val`: InfoBuildEvent, printer: PrettyPrinter, indent: PrettyPrinter) {
        indent.print("file = ")
        `val`.file.print(printer)
        indent.println()
        indent.print("subcategory = ")
        `val`.subcategory.print(printer)
        indent.println()
        indent.print("lineNumber = ")
        `val`.lineNumber.print(printer)
        indent.println()
        indent.print("endLineNumber = ")
        `val`.endLineNumber.print(printer)
        indent.println()
        indent.print("columnNumber = ")
        `val`.columnNumber.print(printer)
        indent.println()
        indent.print("endColumnNumber = ")
        `val`.endColumnNumber.print(printer)
        indent.println()
        indent.print("code = ")
        `val`.code.print(printer)
        indent.println()
        indent.print("projectId = ")
        `val`.projectId.print(printer)
        indent.println()
        indent.print("targetFramework = ")
        `val`.targetFramework.print(printer)
        indent.println()
        indent.print("message = ")
        `val`.message.print(printer)
        indent.println()
    }

}
