/*
 * Models one data grid cell as an immutable value and supplies its binary encoding through the
 * companion marshaller. write emits rowIndex, value, displayValue, tooltip, editable and highlight
 * in that order, and read consumes them in the same order to rebuild the cell. The two rich-text
 * fields are handed to RichTextModel's own read and write. equals and hashCode cover the same six
 * fields, so two cells decoded from identical bytes compare equal, and print renders the fields
 * one per line.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.ide.model.RichTextModel
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class BeDataGridCell (
    val rowIndex: Int,
    val value: String,
    val displayValue: RichTextModel,
    val tooltip: RichTextModel,
    val editable: Boolean,
    val highlight: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<BeDataGridCell> {
        override val _type: KClass<BeDataGridCell> = BeDataGridCell::class
        /**
         * A new RdId is built on each access, always from the same constant, so the id never
         * varies between calls.
         */
        override val id: RdId get() = RdId(7743109945192432232L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeDataGridCell  {
            val rowIndex = buffer.readInt()
            val value = buffer.readString()
            val displayValue = RichTextModel.read(ctx, buffer)
            val tooltip = RichTextModel.read(ctx, buffer)
            val editable = buffer.readBool()
            val highlight = buffer.readBool()
            return BeDataGridCell(rowIndex, value, displayValue, tooltip, editable, highlight)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeDataGridCell) {
            buffer.writeInt(value.rowIndex)
            buffer.writeString(value.value)
            RichTextModel.write(ctx, buffer, value.displayValue)
            RichTextModel.write(ctx, buffer, value.tooltip)
            buffer.writeBool(value.editable)
            buffer.writeBool(value.highlight)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact runtime classes are compared, so an instance of any other class is never equal,
        // even if its fields match.
        if (other == null || other::class != this::class) return false
        
        other as BeDataGridCell
        
        if (rowIndex != other.rowIndex) return false
        if (value != other.value) return false
        if (displayValue != other.displayValue) return false
        if (tooltip != other.tooltip) return false
        if (editable != other.editable) return false
        if (highlight != other.highlight) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Folds the six field hashes with multiplier 31 in declaration order, wrapping silently on
        // Int overflow. For rowIndex 2 the running value is 2 after the first step and 62 plus
        // value's hash after the second.
        var __r = 0
        __r = __r*31 + rowIndex.hashCode()
        __r = __r*31 + value.hashCode()
        __r = __r*31 + displayValue.hashCode()
        __r = __r*31 + tooltip.hashCode()
        __r = __r*31 + editable.hashCode()
        __r = __r*31 + highlight.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeDataGridCell (")
        printer.indent {
            print("rowIndex = "); rowIndex.print(printer); println()
            print("value = "); value.print(printer); println()
            print("displayValue = "); displayValue.print(printer); println()
            print("tooltip = "); tooltip.print(printer); println()
            print("editable = "); editable.print(printer); println()
            print("highlight = "); highlight.print(printer); println()
        }
        printer.print(")")
    }
}
