/*
 * Carries one dotTrace snapshot entry as an immutable value and converts it to and from an rd wire
 * buffer. The companion marshaller writes the twelve fields in declaration order and reads them
 * back in that same order, so read and write must always change together. equals and hashCode
 * cover every field, and print renders a field-per-line dump through PrettyPrinter.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readDateTime
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeDateTime
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import java.util.Date
import kotlin.reflect.KClass

/**
 * date and dateString, and size and sizeString, are carried as separate values; nothing here
 * derives one from the other or checks that they agree.
 */
data class DotTraceSnapshotListItem (
    val id: String,
    val recentSnapshotId: String,
    val date: Date,
    val dateString: String,
    val path: String,
    val icon: IconModel?,
    val application: String,
    val snapshotType: String,
    val size: Long,
    val sizeString: String,
    val isTemporary: Boolean,
    val fileDoesNotExist: Boolean
) : IPrintable {
    
    /**
     * Acts as the type's marshaller: the framework supplies the SerializationCtx and buffer, and
     * the companion keeps no state of its own.
     */
    companion object : IMarshaller<DotTraceSnapshotListItem> {
        override val _type: KClass<DotTraceSnapshotListItem> = DotTraceSnapshotListItem::class
        /**
         * Fixed type identifier, built as a new RdId on each access; both ends of a connection
         * must use the same value for this type to be recognised.
         */
        override val id: RdId get() = RdId(-9067302872548155516)
        
        /**
         * Reads fields in exactly the sequence write emits them; values are stored without field
         * tags, so inserting or reordering a read here without the matching change in write shifts
         * every later value.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DotTraceSnapshotListItem {
            val id = buffer.readString()
            val recentSnapshotId = buffer.readString()
            val date = buffer.readDateTime()
            val dateString = buffer.readString()
            val path = buffer.readString()
            // The nullable wrapper reads a presence marker first, and only when it is present
            // decodes an IconModel polymorphically, so the concrete icon subtype is restored
            // rather than just the base type.
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, IconModel) }
            val application = buffer.readString()
            val snapshotType = buffer.readString()
            // size is a raw 64-bit number, independent of the human-readable sizeString read next.
            val size = buffer.readLong()
            val sizeString = buffer.readString()
            val isTemporary = buffer.readBool()
            val fileDoesNotExist = buffer.readBool()
            return DotTraceSnapshotListItem(id, recentSnapshotId, date, dateString, path, icon, application, snapshotType, size, sizeString, isTemporary, fileDoesNotExist)
        }
        
        /**
         * Mirror of read: each call here must line up one-to-one with the reader's sequence.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DotTraceSnapshotListItem)  {
            buffer.writeString(value.id)
            buffer.writeString(value.recentSnapshotId)
            buffer.writeDateTime(value.date)
            buffer.writeString(value.dateString)
            buffer.writeString(value.path)
            // A null icon writes only the absence marker; otherwise the icon is written with its
            // type information through the context's polymorphic serializers.
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeString(value.application)
            buffer.writeString(value.snapshotType)
            buffer.writeLong(value.size)
            buffer.writeString(value.sizeString)
            buffer.writeBool(value.isTemporary)
            buffer.writeBool(value.fileDoesNotExist)
        }
        
        
    }
    /**
     * Requires the exact same runtime class, then compares every field; icon uses its own equals,
     * and two null icons count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as DotTraceSnapshotListItem
        
        if (id != other.id) return false
        if (recentSnapshotId != other.recentSnapshotId) return false
        if (date != other.date) return false
        if (dateString != other.dateString) return false
        if (path != other.path) return false
        if (icon != other.icon) return false
        if (application != other.application) return false
        if (snapshotType != other.snapshotType) return false
        if (size != other.size) return false
        if (sizeString != other.sizeString) return false
        if (isTemporary != other.isTemporary) return false
        if (fileDoesNotExist != other.fileDoesNotExist) return false
        
        return true
    }
    /**
     * Folds each field into a running total with multiplier 31, starting from 0, in declaration
     * order; Int arithmetic wraps on overflow. A null icon contributes 0, which keeps the result
     * consistent with equals.
     */
    override fun hashCode(): Int {
        var result = 0
        result = result * 31 + id.hashCode()
        result = result * 31 + recentSnapshotId.hashCode()
        result = result * 31 + date.hashCode()
        result = result * 31 + dateString.hashCode()
        result = result * 31 + path.hashCode()
        result = result * 31 + (icon?.hashCode() ?: 0)
        result = result * 31 + application.hashCode()
        result = result * 31 + snapshotType.hashCode()
        result = result * 31 + size.hashCode()
        result = result * 31 + sizeString.hashCode()
        result = result * 31 + isTemporary.hashCode()
        result = result * 31 + fileDoesNotExist.hashCode()
        return result
    }
    /**
     * Emits the type name, then one indented "name = value" line per field, then a closing
     * parenthesis with no trailing newline.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("DotTraceSnapshotListItem (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("recentSnapshotId = "); recentSnapshotId.print(printer); println()
            print("date = "); date.print(printer); println()
            print("dateString = "); dateString.print(printer); println()
            print("path = "); path.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("application = "); application.print(printer); println()
            print("snapshotType = "); snapshotType.print(printer); println()
            print("size = "); size.print(printer); println()
            print("sizeString = "); sizeString.print(printer); println()
            print("isTemporary = "); isTemporary.print(printer); println()
            print("fileDoesNotExist = "); fileDoesNotExist.print(printer); println()
        }
        printer.print(")")
    }
}
