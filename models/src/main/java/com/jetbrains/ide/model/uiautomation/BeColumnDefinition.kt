/*
 * Describes one table column as an immutable value made of a name, a size, an alignment and a
 * sortable flag. The companion marshaller writes these four fields in a fixed order and read
 * rebuilds them in that same order. Equality and hashing compare the same four fields, and print
 * renders an indented multi-line form for diagnostics.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Column definition
 */
data class BeColumnDefinition (
    val columnName: String,
    val size: BeUnitSize,
    val alignment: BeAlignment = BeAlignment.Stretch,
    val isSortable: Boolean = false
) : IPrintable {
    
    /**
     * Marshaller for this value type, recognised on the wire by its constant id.
     */
    companion object : IMarshaller<BeColumnDefinition> {
        override val _type: KClass<BeColumnDefinition> = BeColumnDefinition::class
        
        override val id: RdId get() = RdId(2581346222766594335)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeColumnDefinition {
            // Read order is name, size, alignment, flag, matching write; size is delegated to
            // BeUnitSize's own marshaller, so its wire layout is defined there.
            val columnName = buffer.readString()
            val size = BeUnitSize.read(ctx, buffer)
            val alignment = buffer.readEnum<BeAlignment>()
            val isSortable = buffer.readBool()
            return BeColumnDefinition(columnName, size, alignment, isSortable)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeColumnDefinition) {
            buffer.writeString(value.columnName)
            BeUnitSize.write(ctx, buffer, value.size)
            buffer.writeEnum(value.alignment)
            buffer.writeBool(value.isSortable)
        }
        
    }
    
    /**
     * The exact class check means an instance of any subclass never equals this one, even with
     * equal fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as BeColumnDefinition
        
        if (columnName != other.columnName) return false
        if (size != other.size) return false
        if (alignment != other.alignment) return false
        if (isSortable != other.isSortable) return false
        
        return true
    }
    
    override fun hashCode(): Int {
        // The hash folds fields with factor 31 from zero, so with field hashes a, b, c, d it is
        // ((a*31+b)*31+c)*31+d, wrapping on Int overflow; it covers the same fields as equals,
        // keeping equal objects' hashes equal.
        var __r = 0
        __r = __r*31 + columnName.hashCode()
        __r = __r*31 + size.hashCode()
        __r = __r*31 + alignment.hashCode()
        __r = __r*31 + isSortable.hashCode()
        return __r
    }
    
    /**
     * Each field goes on its own indented line, closed by a bracket that does not end the line.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BeColumnDefinition (")
        printer.indent {
            print("columnName = "); columnName.print(printer); println()
            print("size = "); size.print(printer); println()
            print("alignment = "); alignment.print(printer); println()
            print("isSortable = "); isSortable.print(printer); println()
        }
        printer.print(")")
    }
}
