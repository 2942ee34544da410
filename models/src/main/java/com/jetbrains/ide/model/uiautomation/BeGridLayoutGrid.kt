/*
 * Holds a grid-layout description and converts it to and from an rd protocol buffer. The companion
 * marshaller's `write` emits the fields in a fixed order: the root flag, two int lists, two margin
 * lists, then the constraints. `read` consumes the fields in that same order, so any change to one
 * method must be mirrored in the other. `print` produces an indented, multi-line dump by
 * delegating each field to `printFields`.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class BeGridLayoutGrid (
    val isRoot: Boolean,
    val resizableColumns: List<Int>,
    val resizableRows: List<Int>,
    val rowsGaps: List<BeMargin>,
    val columnsGaps: List<BeMargin>,
    val constraints: BeGridConstraints
) : IPrintable {
    
    companion object : IMarshaller<BeGridLayoutGrid> {
        override val _type: KClass<BeGridLayoutGrid> = BeGridLayoutGrid::class
        /**
         * The getter builds a new RdId from the fixed constant on each access, and the serializer
         * uses this id to recognise the type.
         */
        override val id: RdId get() = RdId(1223065262543028940L)
        
        @Suppress("UNUSED_VARIABLE")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeGridLayoutGrid  {
            val isRoot = buffer.readBool()
            // each list is written as its length followed by the elements
            val resizableColumns = buffer.readInt().let { size -> if (size < 0) throw NullPointerException("Length of array is negative: $size"); (1..size).map { buffer.readInt() } }
            val resizableRows = buffer.readInt().let { size -> if (size < 0) throw NullPointerException("Length of array is negative: $size"); (1..size).map { buffer.readInt() } }
            // Each margin is read through BeMargin's own reader, so the bytes consumed per element
            // depend on that format.
            val rowsGaps = buffer.readInt().let { size -> if (size < 0) throw NullPointerException("Length of array is negative: $size"); (1..size).map { BeMargin.read(ctx, buffer) } }
            val columnsGaps = buffer.readInt().let { size -> if (size < 0) throw NullPointerException("Length of array is negative: $size"); (1..size).map { BeMargin.read(ctx, buffer) } }
            val constraints = BeGridConstraints.read(ctx, buffer)
            return BeGridLayoutGrid(isRoot, resizableColumns, resizableRows, rowsGaps, columnsGaps, constraints)
        }
        
        /**
         * For example, resizableColumns [1, 4] is written as 2, 1, 4, which is the prefix `read`
         * expects.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeGridLayoutGrid)  {
            buffer.writeBool(value.isRoot)
            buffer.writeInt(value.resizableColumns.size); for (v in value.resizableColumns) {buffer.writeInt(v)}
            buffer.writeInt(value.resizableRows.size); for (v in value.resizableRows) {buffer.writeInt(v)}
            buffer.writeInt(value.rowsGaps.size); for (v in value.rowsGaps) {BeMargin.write(ctx, buffer, v)}
            buffer.writeInt(value.columnsGaps.size); for (v in value.columnsGaps) {BeMargin.write(ctx, buffer, v)}
            BeGridConstraints.write(ctx, buffer, value.constraints)
        }
        
        /**
         * Labels and line breaks go to `_printer`, the indented scope, while field values are
         * printed through `printer`.
         */
        private fun printFields(value:BeGridLayoutGrid, printer: PrettyPrinter, _printer: PrettyPrinter) {
            _printer.print("isRoot = "); value.isRoot.print(printer); _printer.println()
            _printer.print("resizableColumns = "); value.resizableColumns.print(printer); _printer.println()
            _printer.print("resizableRows = "); value.resizableRows.print(printer); _printer.println()
            _printer.print("rowsGaps = "); value.rowsGaps.print(printer); _printer.println()
            _printer.print("columnsGaps = "); value.columnsGaps.print(printer); _printer.println()
            _printer.print("constraints = "); value.constraints.print(printer); _printer.println()
        }
    }
    /**
     * Output is "BeGridLayoutGrid (", then one indented "name = value" line per field, then ")"
     * with no trailing newline.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeGridLayoutGrid (")
        printer.indent {
            printFields(this@BeGridLayoutGrid, printer, this)
        }
        printer.print(")")
    }
}
