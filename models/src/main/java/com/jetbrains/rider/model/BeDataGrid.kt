/*
 * BeDataGrid models a data-grid UI control as a reactive entity of the rd framework, adding grid
 * members to the BeControl base: a configuration, a virtualizing data view, optional properties
 * for busy state, current cell and selected cells, and signals for opening a non-editable item,
 * copy and paste. The companion object moves instances across the wire, reading and writing them
 * in one fixed field order. The public constructor builds fresh reactive members. The private
 * constructor takes existing members from read and deepClone, and the init blocks register the
 * grid members as bindable children.
 */
package com.jetbrains.rider.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The primary constructor is private and takes every reactive member ready-made, so
 * deserialization and cloning can supply their own instances; the last eight parameters are handed
 * straight to BeControl.
 */
class BeDataGrid private constructor(
    val configuration: BeDataGridConfiguration,
    val dataView: BeVirtualizingDataView,
    private val _isBusy: RdOptionalProperty<Boolean>,
    private val _currentCell: RdOptionalProperty<BeDataGridRowCellPointer>,
    private val _selectedCells: RdOptionalProperty<List<BeDataGridRowCellPointer>>,
    private val _tryOpenNonEditableItem: RdSignal<BeDataGridRowCellPointer>,
    private val _tryCopy: RdSignal<Unit>,
    private val _tryPaste: RdSignal<Unit>,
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
     * The companion doubles as the type's marshaller, the same way BeDataGridRowCellPointer is
     * passed wherever a marshaller is expected below.
     */
    companion object : IMarshaller<BeDataGrid> {
        override val _type: KClass<BeDataGrid> = BeDataGrid::class

        /**
         * The type id is rebuilt on every access from the same constant, so every call returns an
         * equal RdId.
         */
        override val id: RdId
            get() = RdId(17406054868428774)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeDataGrid  {
            // The buffer is positional: the entity id comes first, then the eight BeControl
            // members, then the eight grid members. This order must match write exactly, or every
            // later field is read with the wrong marshaller.
            val rdid = RdId.read(buffer)
            val _enabled =  RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId =  RdProperty.read(ctx, buffer, stringSerializer)
            val _uniqueId =  RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId =  RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable =  RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip =  RdProperty.read(ctx, buffer, stringNullableSerializer)
            val _focus =  RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible =  RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // Configuration and data view are read through their own companions, not as reactive
            // properties.
            val configuration = BeDataGridConfiguration.read(ctx, buffer)
            val dataView = BeVirtualizingDataView.read(ctx, buffer)
            val _isBusy = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _currentCell = RdOptionalProperty.read(ctx, buffer, BeDataGridRowCellPointer)
            val _selectedCells = RdOptionalProperty.read(ctx, buffer, beDataGridRowCellPointerListSerializer)
            val _tryOpenNonEditableItem = RdSignal.read(ctx, buffer, BeDataGridRowCellPointer)
            val _tryCopy = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _tryPaste = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // withId gives the rebuilt object the id read at the start, so it keeps the sender's
            // identity. The cast narrows withId's result back to BeDataGrid, which is why the
            // unchecked-cast warning is suppressed.
            return BeDataGrid(configuration, dataView,_isBusy, _currentCell, _selectedCells,
            _tryOpenNonEditableItem, _tryCopy, _tryPaste, _enabled, _controlId, _uniqueId, _dataId,
            _focusable, _tooltip, _focus, _visible).withId(rdid) as BeDataGrid
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeDataGrid)  {
            // Write mirrors read step by step; a new member must be inserted at the same position
            // in both methods.
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            BeDataGridConfiguration.write(ctx, buffer, value.configuration)
            BeVirtualizingDataView.write(ctx, buffer, value.dataView)
            RdOptionalProperty.write(ctx, buffer, value._isBusy)
            RdOptionalProperty.write(ctx, buffer, value._currentCell)
            RdOptionalProperty.write(ctx, buffer, value._selectedCells)
            RdSignal.write(ctx, buffer, value._tryOpenNonEditableItem)
            RdSignal.write(ctx, buffer, value._tryCopy)
            RdSignal.write(ctx, buffer, value._tryPaste)
        }

        /**
         * These marshallers are shared by read, write and the public constructor. The list form
         * carries the selected cells, and the nullable string marshaller lets the tooltip be null.
         */
        private val beDataGridRowCellPointerListSerializer = list(BeDataGridRowCellPointer)
        private val stringSerializer = FrameworkMarshallers.String
        private val stringNullableSerializer = nullable(FrameworkMarshallers.String)
    }
    //fields
    val isBusy: IOptProperty<Boolean>
        get() = _isBusy
    /**
     * Each getter exposes a private rd member under its interface type, so callers work through
     * IOptProperty or ISignal instead of the concrete class.
     */
    val currentCell: IOptProperty<BeDataGridRowCellPointer>
        get() = _currentCell
    val selectedCells: IOptProperty<List<BeDataGridRowCellPointer>>
        get() = _selectedCells
    val tryOpenNonEditableItem: ISignal<BeDataGridRowCellPointer>
        get() = _tryOpenNonEditableItem
    val tryCopy: ISignal<Unit>
        get() = _tryCopy
    val tryPaste: ISignal<Unit>
        get() = _tryPaste
    //initializer
    init {
        // optimizeNested is set only on the three optional properties that carry values, not on
        // the signals. Kotlin runs init blocks in textual order, so this happens before the
        // children are registered below.
        _isBusy.optimizeNested = true
        _currentCell.optimizeNested = true
        _selectedCells.optimizeNested = true
    }

    init {
        // Each grid member is registered under a name as a bindable child; the names match the
        // labels used in print. Only the grid's own members are added in this block.
        bindableChildren.add("configuration" to configuration)
        bindableChildren.add("dataView" to dataView)
        bindableChildren.add("isBusy" to _isBusy)
        bindableChildren.add("currentCell" to _currentCell)
        bindableChildren.add("selectedCells" to _selectedCells)
        bindableChildren.add("tryOpenNonEditableItem" to _tryOpenNonEditableItem)
        bindableChildren.add("tryCopy" to _tryCopy)
        bindableChildren.add("tryPaste" to _tryPaste)
    }

    /**
     * The public constructor needs only a configuration; everything else starts fresh. For
     * example, enabled starts true, controlId starts as an empty string, tooltip starts null, and
     * every optional property starts with no value.
     */
    constructor(configuration: BeDataGridConfiguration) : this(
        configuration,
        BeVirtualizingDataView(),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<BeDataGridRowCellPointer>(BeDataGridRowCellPointer),
        RdOptionalProperty<List<BeDataGridRowCellPointer>>(beDataGridRowCellPointerListSerializer),
        RdSignal<BeDataGridRowCellPointer>(BeDataGridRowCellPointer),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdProperty<Boolean>(true, FrameworkMarshallers.Bool),
        RdProperty<String>("", stringSerializer),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<String?>(null, stringNullableSerializer),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller)
    )

    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The printout lists grid members first and base members after, the reverse of the wire
        // order used by read and write.
        printer.println("BeDataGrid (")
        printer.indent {
            print("configuration = "); configuration.print(printer); println()
            print("dataView = "); dataView.print(printer); println()
            print("isBusy = "); _isBusy.print(printer); println()
            print("currentCell = "); _currentCell.print(printer); println()
            print("selectedCells = "); _selectedCells.print(printer); println()
            print("tryOpenNonEditableItem = "); _tryOpenNonEditableItem.print(printer); println()
            print("tryCopy = "); _tryCopy.print(printer); println()
            print("tryPaste = "); _tryPaste.print(printer); println()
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
    override fun deepClone(): BeDataGrid   {
        // deepClone passes each member through deepClonePolymorphic into the private constructor,
        // in constructor order, so the init blocks run again and register the cloned children on
        // the new instance.
        return BeDataGrid(
            configuration.deepClonePolymorphic(),
            dataView.deepClonePolymorphic(),
            _isBusy.deepClonePolymorphic(),
            _currentCell.deepClonePolymorphic(),
            _selectedCells.deepClonePolymorphic(),
            _tryOpenNonEditableItem.deepClonePolymorphic(),
            _tryCopy.deepClonePolymorphic(),
            _tryPaste.deepClonePolymorphic(),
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
