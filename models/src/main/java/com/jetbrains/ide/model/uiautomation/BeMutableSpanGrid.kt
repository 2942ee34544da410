/*
 * Models a grid control whose rows live in a reactive list, with a fixed list of column sizes and
 * a spacing kind, and passes the common control state up to BeControl. The companion marshaller
 * writes the id, then the eight control members, then the row list, the column count and each
 * column, and last the spacing ordinal. Read takes them back in that same order and reattaches the
 * id, so the two methods must always change together. The init block registers the row list as a
 * bindable child, and print and deepClone walk the same members.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Takes ready-built reactive members; only read and deepClone call it. Columns and
 * intercellSpacing are plain values, not reactive members.
 */
class BeMutableSpanGrid private constructor(
        private val _items: RdList<BeSpanRowElement>,
        val columns: List<BeUnitSize>,
        val intercellSpacing: BeMarginType = BeMarginType.DefaultIntercellSpacing,
        _enabled: RdProperty<Boolean>,
        _controlId: RdProperty<String>,
        _uniqueId: RdOptionalProperty<Int>,
        _dataId: RdOptionalProperty<Int>,
        _focusable: RdOptionalProperty<Boolean>,
        _tooltip: RdProperty<String?>,
        _focus: RdSignal<Unit>,
        _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible)
{
    /**
     * Builds fresh members. Enabled starts true, tooltip starts null, and the four optional
     * properties start unset. The focus signal carries no payload.
     */
    constructor(
        columns: List<BeUnitSize>,
        intercellSpacing: BeMarginType = BeMarginType.DefaultIntercellSpacing
    ) : this(
            RdList(BeSpanRowElement),
            columns,
            intercellSpacing,
            RdProperty<Boolean>(true, FrameworkMarshallers.Bool),
            RdProperty<String>("", __StringSerializer),
            RdOptionalProperty(FrameworkMarshallers.Int),
            RdOptionalProperty(FrameworkMarshallers.Int),
            RdOptionalProperty(FrameworkMarshallers.Bool),
            RdProperty<String?>(null, __StringNullableSerializer),
            RdSignal(FrameworkMarshallers.Void),
            RdOptionalProperty(ControlVisibility.marshaller)
    )

    companion object : IMarshaller<BeMutableSpanGrid> {
        private val __StringSerializer = FrameworkMarshallers.String
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        override val _type: KClass<BeMutableSpanGrid> = BeMutableSpanGrid::class
        override val id: RdId = RdId(-5588607276548105120L)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeMutableSpanGrid {
            // the id is serialized ahead of all fields
            val _id = RdId.read(buffer)
            // Named arguments are evaluated in the order they are written, not the order the
            // constructor declares. This keeps the reads in wire order: control members first,
            // then items, columns and spacing.
            return BeMutableSpanGrid(
                _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool) as RdProperty<Boolean>,
                _controlId = RdProperty.read(ctx, buffer, __StringSerializer) as RdProperty<String>,
                _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int) as RdOptionalProperty<Int>,
                _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int) as RdOptionalProperty<Int>,
                _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool) as RdOptionalProperty<Boolean>,
                _tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer) as RdProperty<String?>,
                _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void) as RdSignal<Unit>,
                _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller) as RdOptionalProperty<ControlVisibility>,
                _items = RdList.read(ctx, buffer, BeSpanRowElement) as RdList<BeSpanRowElement>,
                columns = buffer.readInt().let { size ->
                    if (size < 0) throw NullPointerException("Length of array is negative: $size")
                    // A count below zero is rejected just above, before any list is allocated. A
                    // count of 3 makes the loop read three BeUnitSize values, each from the buffer
                    // position the previous one left.
                    val list = ArrayList<BeUnitSize>(size)
                    repeat(size) { list.add(BeUnitSize.read(ctx, buffer)) }
                    list
                },
                intercellSpacing = buffer.readInt().let { ordinal ->
                    val values = BeMarginType.values()
                    // The ordinal must index an existing constant. An ordinal equal to
                    // values().size fails this require with an IllegalArgumentException instead of
                    // an out-of-bounds error.
                    require(ordinal in 0..values.lastIndex) {
                        "'$ordinal' not in range of ${BeMarginType::class.simpleName} values: [0..${values.lastIndex}]"
                    }
                    // The constant's position in BeMarginType is the wire value, so reordering its
                    // constants changes what a stored ordinal decodes to.
                    values[ordinal]
                }
            ).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeMutableSpanGrid) {
            // Written first so that read can take it before any field and apply it with withId.
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            // Must follow the control members, because read expects the row list at exactly this
            // point.
            RdList.write(ctx, buffer, value._items)
            // Writes the count ahead of the elements, since read needs it to know how many
            // BeUnitSize values follow.
            buffer.writeInt(value.columns.size)
            for (column in value.columns) {
                BeUnitSize.write(ctx, buffer, column)
            }
            // Writes the position of the enum constant, which read maps back through values().
            buffer.writeInt(value.intercellSpacing.ordinal)
        }

        // The print order here (items, columns, spacing, then control members) differs from the
        // wire order and only affects text output.
        private fun printFields(self: BeMutableSpanGrid, printer: PrettyPrinter, indented: PrettyPrinter) {
            indented.print("items = ")
            self._items.print(printer)
            indented.println()
            indented.print("columns = ")
            self.columns.print(printer)
            indented.println()
            indented.print("intercellSpacing = ")
            self.intercellSpacing.print(printer)
            indented.println()
            indented.print("enabled = ")
            self._enabled.print(printer)
            indented.println()
            indented.print("controlId = ")
            self._controlId.print(printer)
            indented.println()
            indented.print("uniqueId = ")
            self._uniqueId.print(printer)
            indented.println()
            indented.print("dataId = ")
            self._dataId.print(printer)
            indented.println()
            indented.print("focusable = ")
            self._focusable.print(printer)
            indented.println()
            indented.print("tooltip = ")
            self._tooltip.print(printer)
            indented.println()
            indented.print("focus = ")
            self._focus.print(printer)
            indented.println()
            indented.print("visible = ")
            self._visible.print(printer)
            indented.println()
        }

    }

    init {
        // Adds the row list under the name "items" so it is bound along with this control. Columns
        // and spacing are not reactive, so they are not registered.
        bindableChildren.add("items" to _items)
    }

    /**
     * Exposes the same RdList as a mutable viewable list, so edits made through it act on the
     * bound list.
     */
    val items: IMutableViewableList<BeSpanRowElement>
        get() = _items

    /**
     * Wraps the fields in "BeMutableSpanGrid (" and ")" and indents them through the printer
     * passed to printFields.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BeMutableSpanGrid (")
        printer.indent {
            printFields(this@BeMutableSpanGrid, printer, this)
        }
        printer.print(")")
    }

    /**
     * Clones each reactive member but passes the same columns list and spacing value to the new
     * instance. Unlike read, it applies no withId, so the clone does not take this instance's id.
     */
    override fun deepClone(): BeMutableSpanGrid {
        return BeMutableSpanGrid(
            _items.deepClonePolymorphic(),
            columns,
            intercellSpacing,
            _enabled.deepClonePolymorphic(),
            _controlId.deepClonePolymorphic(),
            _uniqueId.deepClonePolymorphic(),
            _dataId.deepClonePolymorphic(),
            _focusable.deepClonePolymorphic(),
            _tooltip.deepClonePolymorphic(),
            _focus.deepClonePolymorphic(),
            _visible.deepClonePolymorphic()
        )
    }
}
