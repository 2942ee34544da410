/*
 * Defines the build event record that travels over the rd protocol, together with its binary
 * marshaller, value equality, hashing and pretty-printing. The companion object reads and writes
 * the fields in one fixed sequence, and each nullable field goes through the
 * writeNullable/readNullable helpers. The equals and hashCode overrides cover the same twelve
 * fields in that same sequence. print renders the event as an indented, multi-line block for
 * diagnostics.
 */
package com.jetbrains.rider.model.build

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Immutable description of one build event in which only kind is required. Message text, source
 * location and metadata may each be absent independently.
 */
data class BuildEvent(
    val kind: BuildEventKind,
    val message: String?,
    val code: String?,
    val projectId: Int?,
    val targetFramework: String?,
    val subcategory: String?,
    val filePath: String?,
    val line: Int?,
    val endLine: Int?,
    val column: Int?,
    val endColumn: Int?,
    val meta: List<MetaItem>?
) : IPrintable {
    
    /**
     * The companion doubles as the IMarshaller for this type, so callers serialize through
     * BuildEvent itself rather than through a separate object.
     */
    companion object : IMarshaller<BuildEvent> {
        override val _type: KClass<BuildEvent> = BuildEvent::class
        /**
         * A new RdId is built from the same fixed constant on each access, so the value never
         * varies between calls.
         */
        override val id: RdId get() = RdId(17420728371753279L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BuildEvent {
            val kind = buffer.readEnum<BuildEventKind>()
            // Each nullable field is read through readNullable, so a null written by write comes
            // back as null rather than as a default value.
            val message = buffer.readNullable { buffer.readString() }
            val code = buffer.readNullable { buffer.readString() }
            val projectId = buffer.readNullable { buffer.readInt() }
            val targetFramework = buffer.readNullable { buffer.readString() }
            val subcategory = buffer.readNullable { buffer.readString() }
            val filePath = buffer.readNullable { buffer.readString() }
            val line = buffer.readNullable { buffer.readInt() }
            val endLine = buffer.readNullable { buffer.readInt() }
            val column = buffer.readNullable { buffer.readInt() }
            val endColumn = buffer.readNullable { buffer.readInt() }
            // A null meta and an empty meta list are kept distinct, because the list is only read
            // when the nullable wrapper says a value is present. Each element is decoded by
            // MetaItem.read with the same context and buffer.
            val meta = buffer.readNullable { buffer.readList { MetaItem.read(ctx, buffer) } }
            return BuildEvent(kind, message, code, projectId, targetFramework, subcategory, filePath, line, endLine, column, endColumn, meta)
        }
        
        /**
         * The fields must be written in exactly the sequence that read consumes them. Swapping two
         * entries of the same type, such as line and endLine, would still decode but would put the
         * values in the wrong fields.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BuildEvent)  {
            buffer.writeEnum(value.kind)
            buffer.writeNullable(value.message) { buffer.writeString(it) }
            buffer.writeNullable(value.code) { buffer.writeString(it) }
            buffer.writeNullable(value.projectId) { buffer.writeInt(it) }
            buffer.writeNullable(value.targetFramework) { buffer.writeString(it) }
            buffer.writeNullable(value.subcategory) { buffer.writeString(it) }
            buffer.writeNullable(value.filePath) { buffer.writeString(it) }
            buffer.writeNullable(value.line) { buffer.writeInt(it) }
            buffer.writeNullable(value.endLine) { buffer.writeInt(it) }
            buffer.writeNullable(value.column) { buffer.writeInt(it) }
            buffer.writeNullable(value.endColumn) { buffer.writeInt(it) }
            buffer.writeNullable(value.meta) { buffer.writeList(it) { MetaItem.write(ctx, buffer, it) } }
        }
        
        
    }
    /**
     * A match requires the exact same runtime class and all twelve fields equal. meta is compared
     * with List equality, which checks element by element in order.
     */
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as BuildEvent
        
        if (kind != other.kind) return false
        if (message != other.message) return false
        if (code != other.code) return false
        if (projectId != other.projectId) return false
        if (targetFramework != other.targetFramework) return false
        if (subcategory != other.subcategory) return false
        if (filePath != other.filePath) return false
        if (line != other.line) return false
        if (endLine != other.endLine) return false
        if (column != other.column) return false
        if (endColumn != other.endColumn) return false
        if (meta != other.meta) return false
        
        return true
    }
    /**
     * The hash starts at 0 and folds in each field with a multiplier of 31, counting a null as 0.
     * If every nullable field is null and kind hashes to k, the result is k times 31 to the power
     * 11, wrapped to Int.
     */
    override fun hashCode(): Int  {
        var result = 0
        result = result*31 + kind.hashCode()
        result = result*31 + if (message != null) message.hashCode() else 0
        result = result*31 + if (code != null) code.hashCode() else 0
        result = result*31 + if (projectId != null) projectId.hashCode() else 0
        result = result*31 + if (targetFramework != null) targetFramework.hashCode() else 0
        result = result*31 + if (subcategory != null) subcategory.hashCode() else 0
        result = result*31 + if (filePath != null) filePath.hashCode() else 0
        result = result*31 + if (line != null) line.hashCode() else 0
        result = result*31 + if (endLine != null) endLine.hashCode() else 0
        result = result*31 + if (column != null) column.hashCode() else 0
        result = result*31 + if (endColumn != null) endColumn.hashCode() else 0
        result = result*31 + if (meta != null) meta.hashCode() else 0
        return result
    }
    /**
     * Output starts with "BuildEvent (" on its own line, then one indented "name = value" line per
     * field. The closing ")" has no trailing newline, so a caller can keep writing on that line.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("BuildEvent (")
        printer.indent {
            print("kind = "); kind.print(printer); println()
            print("message = "); message.print(printer); println()
            print("code = "); code.print(printer); println()
            print("projectId = "); projectId.print(printer); println()
            print("targetFramework = "); targetFramework.print(printer); println()
            print("subcategory = "); subcategory.print(printer); println()
            print("filePath = "); filePath.print(printer); println()
            print("line = "); line.print(printer); println()
            print("endLine = "); endLine.print(printer); println()
            print("column = "); column.print(printer); println()
            print("endColumn = "); endColumn.print(printer); println()
            print("meta = "); meta.print(printer); println()
        }
        printer.print(")")
    }
}
