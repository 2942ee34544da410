/*
 * Adds no fields of its own to ImportantBuildEvent: it passes all ten constructor values up and
 * supplies a marshaller, equality, hashing and printing over them. The marshaller writes the
 * fields in declaration order. It wraps the four nullable strings with writeNullable and hands the
 * ProjectId to that type's own marshaller, and read must unwrap them in the same order with
 * readNullable. Equality requires the exact same class, so another ImportantBuildEvent subclass
 * with identical fields is not equal. toString renders the print output on one line.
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

class ErrorBuildEvent (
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
) : ImportantBuildEvent (
    file,
    subcategory,
    lineNumber,
    endLineNumber,
    columnNumber,
    endColumnNumber,
    code,
    projectId,
    targetFramework,
    message
) {
    //companion
    
    companion object : IMarshaller<ErrorBuildEvent> {
        override val _type: KClass<ErrorBuildEvent> = ErrorBuildEvent::class
        override val id: RdId get() = RdId(5636771239160480865)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ErrorBuildEvent  {
            // Nullable strings must be read with readNullable because write wrapped them with
            // writeNullable. A plain readString here would not match what was written and would
            // shift every later field.
            val file = buffer.readNullable { buffer.readString() }
            val subcategory = buffer.readNullable { buffer.readString() }
            // The four Int positions come in the order line, end line, column, end column.
            // Swapping any two would silently exchange the values rather than fail, since all are
            // Ints.
            val lineNumber = buffer.readInt()
            val endLineNumber = buffer.readInt()
            val columnNumber = buffer.readInt()
            val endColumnNumber = buffer.readInt()
            val code = buffer.readNullable { buffer.readString() }
            // ProjectId reads its own fields from the same buffer and context, so its encoding
            // sits inline between code and targetFramework.
            val projectId = ProjectId.read(ctx, buffer)
            val targetFramework = buffer.readNullable { buffer.readString() }
            // message is non-null, so it is read and written last with no null wrapper.
            val message = buffer.readString()
            return ErrorBuildEvent(file, subcategory, lineNumber, endLineNumber, columnNumber, endColumnNumber, code, projectId, targetFramework, message)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ErrorBuildEvent)  {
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
    
    //equality
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as ErrorBuildEvent
        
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
        var __r = 0
        // A null field adds 0 before the next multiply by 31. Int arithmetic wraps on overflow
        // instead of throwing.
        __r = __r*31 + (if (file != null) file.hashCode() else 0)
        __r = __r*31 + (if (subcategory != null) subcategory.hashCode() else 0)
        // Int.hashCode() is the value itself, so a lineNumber of 12 adds exactly 12 to the running
        // total of the earlier fields times 31.
        __r = __r*31 + lineNumber.hashCode()
        __r = __r*31 + endLineNumber.hashCode()
        __r = __r*31 + columnNumber.hashCode()
        __r = __r*31 + endColumnNumber.hashCode()
        __r = __r*31 + (if (code != null) code.hashCode() else 0)
        __r = __r*31 + projectId.hashCode()
        __r = __r*31 + (if (targetFramework != null) targetFramework.hashCode() else 0)
        __r = __r*31 + message.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ErrorBuildEvent (")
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
    
    override fun toString() = PrettyPrinter().singleLine().apply { this@ErrorBuildEvent.print(this) }.toString()
}
