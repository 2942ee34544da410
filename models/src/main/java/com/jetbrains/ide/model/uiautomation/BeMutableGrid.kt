/*
 * Models a grid control whose elements are kept in a reactive RdList, with a fixed orientation and
 * intercell spacing chosen at construction. It extends BeControl and passes the eight inherited
 * reactive members (enabled, controlId, ids, focusable, tooltip, focus, visible) up to it. The
 * companion marshaller reads and writes those inherited members first, then the items list, then
 * the two enums. The public constructor builds every reactive member with its initial value. The
 * private constructor accepts already-built members and is shared by read and deepClone. The init
 * block registers the items list as a bindable child.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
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
 * Takes every reactive part ready-made, so read can pass the deserialized ones and deepClone the
 * cloned ones without creating new instances.
 */
class BeMutableGrid private constructor(
    private val _items: RdList<BeGridElement>,
    val orientation: GridOrientation,
    val intercellSpacing: BeMarginType = BeMarginType.DefaultIntercellSpacing,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible)  {
    
    companion object : IMarshaller<BeMutableGrid> {
        override val _type: KClass<BeMutableGrid> = BeMutableGrid::class
        override val id: RdId get() = RdId(2042851992306580982)
        
        /**
         * Both string serializers are cached once and reused by read, write and the public
         * constructor.
         */
        private val __StringSerializer = FrameworkMarshallers.String
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeMutableGrid  {
            val _id = RdId.read(buffer)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            val _items = RdList.read(ctx, buffer,  BeGridElement)
            val orientation = buffer.readEnum<GridOrientation>()
            // intercellSpacing is always present in the buffer, so its constructor default never
            // applies to deserialized grids.
            val intercellSpacing = buffer.readEnum<BeMarginType>()
            val res = BeMutableGrid(
                _items,
                orientation,
                intercellSpacing,
                _enabled,
                _controlId,
                _uniqueId,
                _dataId,
                _focusable,
                _tooltip,
                _focus,
                _visible
            )
            res.withId(_id)
            return res
        }
        
        /**
         * Mirrors read step by step; adding a field means inserting it at the same position in
         * both methods.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeMutableGrid)  {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            RdList.write(ctx, buffer, value._items)
            buffer.writeEnum(value.orientation)
            buffer.writeEnum(value.intercellSpacing)
        }
        
        
        /**
         * Printing lists items first, unlike the buffer order. This order only affects the text
         * output, not serialization.
         */
        private fun printFields(_res: BeMutableGrid, printer: PrettyPrinter, indent: PrettyPrinter)  {
            indent.print("items = "); _res._items.print(printer); indent.println()
            indent.print("orientation = "); _res.orientation.print(printer); indent.println()
            indent.print("intercellSpacing = "); _res.intercellSpacing.print(printer); indent.println()
            indent.print("enabled = "); _res._enabled.print(printer); indent.println()
            indent.print("controlId = "); _res._controlId.print(printer); indent.println()
            indent.print("uniqueId = "); _res._uniqueId.print(printer); indent.println()
            indent.print("dataId = "); _res._dataId.print(printer); indent.println()
            indent.print("focusable = "); _res._focusable.print(printer); indent.println()
            indent.print("tooltip = "); _res._tooltip.print(printer); indent.println()
            indent.print("focus = "); _res._focus.print(printer); indent.println()
            indent.print("visible = "); _res._visible.print(printer); indent.println()
        }
        
    }
    
    
    /**
     * Gives callers the items list as a mutable viewable list. It is the same RdList object
     * registered in init, so edits go through the reactive list itself.
     */
    val items: IMutableViewableList<BeGridElement> get() = _items
    /**
     * Starting state: enabled is true, controlId holds a fixed initial string, tooltip is null,
     * the three optional properties and visible have no value, and focus is an unfired signal.
     */
    constructor(
        orientation: GridOrientation,
        intercellSpacing: BeMarginType = BeMarginType.DefaultIntercellSpacing
    ) : this(      
        RdList<BeGridElement>(BeGridElement as ISerializer<BeGridElement>),
        orientation,      
        intercellSpacing,      
        RdProperty<Boolean>(true, FrameworkMarshallers.Bool),
        RdProperty<String>("",
                          __StringSerializer),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<String?>(null,
                          __StringNullableSerializer),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller)
    )      
    
    /**
     * Registers items under the name "items" so the list is bound together with the grid. If this
     * is removed, the list is still serialized but is no longer tracked as a child of the control.
     */
    init {
        bindableChildren.add("items" to _items)
    }
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeMutableGrid (")
        printer.indent {
            BeMutableGrid.printFields(this@BeMutableGrid, printer, this)
        }
        printer.print(")")
    }
    
    /**
     * Each reactive member is cloned on its own. The two enums are immutable and shared, so the
     * clone keeps the same layout but gets independent state.
     */
    override fun deepClone(): BeMutableGrid  {
        return BeMutableGrid(
            _items.deepClonePolymorphic(),
            orientation,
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
