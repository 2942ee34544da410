/*
 * Describes a grid-bag layout panel as an rd model object that adds a reactive, optionally set
 * list of constrained child controls to the properties inherited from BeControl. The companion
 * marshaller moves the panel over the protocol: read rebuilds each property from the buffer and
 * restores the id, and write emits the same fields in the same order, so the two sequences must
 * change together. The init block registers the list as a bindable child, and print and deepClone
 * walk all nine properties, starting with items.
 */
package com.jetbrains.ide.model.uiautomation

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
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The primary constructor is private and takes items first, then hands the other eight properties
 * to BeControl. Instances come from read, the internal no-argument constructor or deepClone.
 */
class BeGridBagLayoutPanel private constructor(
    private val _items: RdOptionalProperty<List<BeControlWithConstraints>>,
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
)
{
    companion object : IMarshaller<BeGridBagLayoutPanel> {
        override val _type: KClass<BeGridBagLayoutPanel> = BeGridBagLayoutPanel::class
        
        /**
         * A constant type id that is returned on every access and identifies this model type to
         * the serializer.
         */
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(9013598676147326734)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeGridBagLayoutPanel {
            // The entity id comes first, then the eight inherited properties in BeControl order,
            // with items last. Write must produce exactly this sequence, or every later field is
            // read from the wrong bytes.
            val _id = RdId.read(buffer)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, FrameworkMarshallers.String.nullable())
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // Items is read last even though the constructor takes it first, so the wire order
            // differs from the argument order.
            val _items = RdOptionalProperty.read(ctx, buffer, beControlWithConstraintsListSerializer)
            // WithId attaches the id read at the start, so the rebuilt panel keeps the identity it
            // was written with.
            return BeGridBagLayoutPanel(
        _items,
        _enabled,
        _controlId,
        _uniqueId,
        _dataId,
        _focusable,
        _tooltip,
        _focus,
        _visible
        ).withId(_id)
        }
        
        /**
         * Writes the id, then enabled, controlId, uniqueId, dataId, focusable, tooltip, focus and
         * visible, with items last, which is the order read expects.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeGridBagLayoutPanel) {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            RdOptionalProperty.write(ctx, buffer, value._items)
        }
        /**
         * A list marshaller built from the element marshaller, shared by read and by the items
         * property of the no-argument constructor.
         */
        private val beControlWithConstraintsListSerializer = BeControlWithConstraints.list()
        
        /**
         * Prints one "name = value" line per property, with labels on the indented printer and
         * values on the outer printer. Items comes first here, following constructor order rather
         * than wire order.
         */
        private fun printFields(_value: BeGridBagLayoutPanel, printer: PrettyPrinter, indented: PrettyPrinter) {
            indented.print("items = ")
            _value._items.print(printer)
            indented.println()
            indented.print("enabled = ")
            _value._enabled.print(printer)
            indented.println()
            indented.print("controlId = ")
            _value._controlId.print(printer)
            indented.println()
            indented.print("uniqueId = ")
            _value._uniqueId.print(printer)
            indented.println()
            indented.print("dataId = ")
            _value._dataId.print(printer)
            indented.println()
            indented.print("focusable = ")
            _value._focusable.print(printer)
            indented.println()
            indented.print("tooltip = ")
            _value._tooltip.print(printer)
            indented.println()
            indented.print("focus = ")
            _value._focus.print(printer)
            indented.println()
            indented.print("visible = ")
            _value._visible.print(printer)
            indented.println()
        }
    }
    //fields
    val items: IOptProperty<List<BeControlWithConstraints>>
        get() = _items
    //initializer
    init {
        // Registers items under the name "items" with the inherited bindable children, so it is
        // bound together with the base properties.
        bindableChildren.add("items" to _items)
    }
    //secondary constructor
    internal constructor(
    ) : this(
        RdOptionalProperty<List<BeControlWithConstraints>>(beControlWithConstraintsListSerializer),
        RdProperty<Boolean>(true, FrameworkMarshallers.Bool),
        RdProperty<String>("", FrameworkMarshallers.String),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<String?>(null, FrameworkMarshallers.String.nullable()),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // The output is the type name and an opening parenthesis, then the fields one level
        // deeper, then a closing parenthesis.
        printer.println("BeGridBagLayoutPanel (")
        printer.indent {
            BeGridBagLayoutPanel.printFields(this@BeGridBagLayoutPanel, printer, this)
        }
        printer.print(")")
    }
    //deepClone
    @Suppress("UNCHECKED_CAST")
    override fun deepClone(): BeGridBagLayoutPanel   {
        // Each property is cloned through deepClonePolymorphic and passed in constructor order,
        // items first. Unlike the result of read, the clone is not given an id here.
        return BeGridBagLayoutPanel(
            _items.deepClonePolymorphic(),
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
