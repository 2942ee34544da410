/*
 * Represents a build warning that can cross the rd protocol. The ten location, project and message
 * values are passed up to ImportantBuildEvent and read back here as its members. The companion's
 * read and write walk those fields in one fixed order: nullable strings travel as a presence flag
 * followed by the text, and projectId goes through ProjectId's own marshaller. equals, hashCode
 * and print cover the same ten fields, and toString reuses print.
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

class WarningBuildEvent (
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
) : ImportantBuildEvent(file,subcategory,lineNumber,endLineNumber,columnNumber,endColumnNumber,code,projectId,targetFramework,message)
{
    //companion
    
    companion object : IMarshaller<WarningBuildEvent> {
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<WarningBuildEvent> = WarningBuildEvent::class
        
        override val id: RdId get() = RdId(8041053310448718261)
        
        /**
         * Each nullable string is preceded by a boolean, which writeNullable supplies in write.
         * True means a string follows; false yields null and reads nothing more. Any change to
         * field order or type here must be made in write too, or every later field is read from
         * the wrong bytes.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): WarningBuildEvent  {
            val file = if (buffer.readBoolean()) buffer.readString()  else  null
            val subcategory = if (buffer.readBoolean()) buffer.readString()  else  null
            val lineNumber = buffer.readInt()
            val endLineNumber = buffer.readInt()
            val columnNumber = buffer.readInt()
            val endColumnNumber = buffer.readInt()
            val code = if (buffer.readBoolean()) buffer.readString()  else  null
            // ProjectId reads its own encoding at this point, so the layout of this part of the
            // stream is set by ProjectId's marshaller, not by this class.
            val projectId = ProjectId.read(ctx, buffer)
            val targetFramework = if (buffer.readBoolean()) buffer.readString()  else  null
            val message = buffer.readString()
            return WarningBuildEvent(file, subcategory, lineNumber, endLineNumber, columnNumber, endColumnNumber, code, projectId, targetFramework, message)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: WarningBuildEvent)  {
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
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing runtime classes rather than using an is check means an ImportantBuildEvent or
        // any subclass instance with identical fields is never equal to a WarningBuildEvent.
        if (other == null || other::class != this::class) return false
        
        other as WarningBuildEvent
        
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
        var __r = 0
        // Each step folds one field in by multiplying the running value by 31, with null counted
        // as 0. For example, with file and subcategory null, lineNumber 5 and endLineNumber 7, the
        // value goes 0, 0, 5, then 5*31+7=162 before the column fields are added.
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
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("WarningBuildEvent (")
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
    override fun toString(): String {
        // The printer is switched to single-line mode before print runs, so toString yields the
        // same field text that print builds, but on one line.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
