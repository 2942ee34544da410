/*
 * Describes a grid control as a reactive model shared over the rd protocol. Two optional integer
 * properties hold the selected column and row, and a payload-free signal reports that the
 * selection was confirmed. The companion marshaller writes the instance id, then the eight fields
 * handed to BeControl, then the three grid fields, and read consumes them in that same order to
 * rebuild the object under its original id. Init registers the grid members as bindable children,
 * while print and deepClone walk all eleven fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Grid control with a selected column and row.
 * Fires a signal when the selection is confirmed.
 */
class MarkdownTableGridComponentModel private constructor(
    private val _selectedColumn: RdOptionalProperty<Int>,
    private val _selectedRow: RdOptionalProperty<Int>,
    private val _selectionConfirmed: RdSignal<Unit>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(
    _enabled,
    _controlId,
    _uniqueId,
    _dataId,
    _focusable,
    _tooltip,
    _focus,
    _visible
) {
    //companion
    
    companion object : IMarshaller<MarkdownTableGridComponentModel> {
        /**
         * Shared marshaller instances used by both read and the no-argument constructor; the
         * nullable variant lets the tooltip property hold null.
         */
        private val stringSerializer = FrameworkMarshallers.String
        private val nullableStringSerializer = FrameworkMarshallers.String.nullable()
        
        override val _type: KClass<MarkdownTableGridComponentModel> = MarkdownTableGridComponentModel::class
        
        /**
         * Fixed identifier for this type in the serializer registry, returned fresh on each
         * access; both peers must agree on it for payloads of this type to decode.
         */
        override val id: RdId get() = RdId(1915663452904619262)
        
        /**
         * Field order must mirror write exactly: the id, then enabled through visible, then
         * selectedColumn, selectedRow and selectionConfirmed, twelve entries in all. Reading one
         * out of place would feed later fields bytes meant for another type.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MarkdownTableGridComponentModel  {
            val id = RdId.read(buffer)
            val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val controlId = RdProperty.read(ctx, buffer, stringSerializer)
            val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val tooltip = RdProperty.read(ctx, buffer, nullableStringSerializer)
            val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            val selectedColumn = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val selectedRow = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val selectionConfirmed = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // The constructor lists the grid fields first, unlike the wire order, so the arguments
            // are reordered here; withId gives the new object the id read at the start.
            return MarkdownTableGridComponentModel(selectedColumn, selectedRow, selectionConfirmed, enabled, controlId, uniqueId, dataId, focusable, tooltip, focus, visible).withId(id)
        }
        
        /**
         * Writes the same twelve entries as read, in the same order, starting with the rdid.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MarkdownTableGridComponentModel)  {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            RdOptionalProperty.write(ctx, buffer, value._selectedColumn)
            RdOptionalProperty.write(ctx, buffer, value._selectedRow)
            RdSignal.write(ctx, buffer, value._selectionConfirmed)
        }
    }
    //fields
    val selectedColumn: IOptProperty<Int>
        get() = _selectedColumn
    /**
     * Public views expose only the reactive interfaces, so callers cannot reach the
     * RdOptionalProperty or RdSignal objects directly.
     */
    val selectedRow: IOptProperty<Int>
        get() = _selectedRow
    val selectionConfirmed: ISignal<Unit>
        get() = _selectionConfirmed
    //initializer
    init {
        // Set in init, so the flag is in place before this instance can be bound;
        // selectionConfirmed is a signal and gets no such flag.
        _selectedColumn.optimizeNested = true
        _selectedRow.optimizeNested = true
        // Only the three grid members are registered here, under the same names that print uses.
        bindableChildren.add("selectedColumn" to _selectedColumn)
        bindableChildren.add("selectedRow" to _selectedRow)
        bindableChildren.add("selectionConfirmed" to _selectionConfirmed)
    }
    //secondary constructor
    constructor(
    ) : this(
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdSignal(FrameworkMarshallers.Void),
        RdProperty(true, FrameworkMarshallers.Bool),
        RdProperty("", stringSerializer),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdProperty(null, nullableStringSerializer),
        RdSignal(FrameworkMarshallers.Void),
        RdOptionalProperty(ControlVisibility.marshaller)
    )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Prints the grid fields first, then the inherited ones, in constructor-parameter order
        // rather than wire order.
        printer.println("MarkdownTableGridComponentModel (")
        printer.indent {
            print("selectedColumn = "); _selectedColumn.print(printer); println()
            print("selectedRow = "); _selectedRow.print(printer); println()
            print("selectionConfirmed = "); _selectionConfirmed.print(printer); println()
            print("enabled = "); _enabled.print(printer); println()
            print("controlId = "); _controlId.print(printer); println()
            print("uniqueId = "); _uniqueId.print(printer); println()
            print("dataId = "); _dataId.print(printer); println()
            print("focusable = "); _focusable.print(printer); println()
            print("tooltip = "); _tooltip.print(printer); println()
            print("focus = "); _focus.print(printer); println()
            print("visible = "); _visible.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): MarkdownTableGridComponentModel   {
        // Each child is cloned separately with deepClonePolymorphic and passed through the primary
        // constructor, which reruns init on the copy. No withId is applied, so unlike read the
        // clone does not take this instance's rdid.
        return MarkdownTableGridComponentModel(
            _selectedColumn.deepClonePolymorphic(),
            _selectedRow.deepClonePolymorphic(),
            _selectionConfirmed.deepClonePolymorphic(),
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
