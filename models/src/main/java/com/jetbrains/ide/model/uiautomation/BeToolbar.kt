/*
 * Models a toolbar control whose state is held in reactive rd properties, lists and signals, so
 * the model can be synchronized between peers over an rd protocol. The companion marshaller writes
 * the fields in a fixed order, first the eight inherited BeControl fields and then the
 * toolbar-specific ones, and read must consume them in exactly that order. The public secondary
 * constructor builds every reactive part with default values. The private primary constructor
 * takes ready-made parts and serves both deserialization and deepClone. The init block registers
 * the reactive children for binding, and print and deepClone walk the same set of fields.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Callers outside the class cannot pass reactive parts directly: they use the secondary
 * constructor, while read and deepClone reach this constructor with parts they have already built
 * or cloned.
 */
class BeToolbar private constructor(
    val content: BeControl,
    private val _target: RdProperty<String>,
    val dock: BeDock,
    val toolbarStyle: ToolbarStyle = ToolbarStyle.DEFAULT,
    private val _leftItems: RdList<BeControl>,
    private val _primaryLeftItems: RdOptionalProperty<List<BeControl>>,
    private val _rightItems: RdList<BeControl>,
    private val _primaryRightItems: RdOptionalProperty<List<BeControl>>,
    private val _secondaryItems: RdList<BeButton>,
    private val _place: RdProperty<String?>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible) {
    //companion
    
    companion object : IMarshaller<BeToolbar> {
        override val _type: KClass<BeToolbar> = BeToolbar::class
        /**
         * A fixed type id that the polymorphic serializers use to pick this marshaller when a
         * BeControl of unknown concrete type arrives, so both sides must agree on it.
         */
        override val id: RdId get() = RdId(561500237519589)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeToolbar  {
            // Every read below consumes bytes from the same buffer in sequence, so this order must
            // mirror write step by step. Swapping two reads would make each later field decode
            // bytes meant for another field.
            val _id = RdId.read(buffer)
            val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // Content is read polymorphically: the type id stored ahead of it selects which
            // registered marshaller decodes the nested control, so it may be any BeControl
            // subtype.
            val content = ctx.serializers.readPolymorphic<BeControl>(ctx, buffer, BeControl)
            val target = RdProperty.read(ctx, buffer, __StringSerializer)
            // Both enums arrive as the ordinal ints written by write, so reordering the constants
            // of BeDock or ToolbarStyle changes what a stored number means.
            val dock = buffer.readEnum<BeDock>()
            val toolbarStyle = buffer.readEnum<ToolbarStyle>()
            // Items are wrapped in AbstractPolymorphic, so each element carries its own type and a
            // list may mix different control subtypes.
            val leftItems = RdList.read(ctx, buffer, AbstractPolymorphic(BeControl))
            val primaryLeftItems = RdOptionalProperty.read(ctx, buffer, __BeControlListSerializer)
            val rightItems = RdList.read(ctx, buffer, AbstractPolymorphic(BeControl))
            val primaryRightItems = RdOptionalProperty.read(ctx, buffer, __BeControlListSerializer)
            val secondaryItems = RdList.read(ctx, buffer, AbstractPolymorphic(BeButton))
            val place = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            // Reusing the id read at the start gives the rebuilt toolbar the same rd identity as
            // the instance that was written.
            return BeToolbar(content, target, dock, toolbarStyle, leftItems, primaryLeftItems, rightItems, primaryRightItems, secondaryItems, place, enabled, controlId, uniqueId, dataId, focusable, tooltip, focus, visible).withId(_id)
        }
        
        /**
         * The counterpart of read: the id first, then the inherited fields, then the toolbar
         * fields, in the identical order.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeToolbar)  {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            ctx.serializers.writePolymorphic(ctx, buffer, value.content)
            RdProperty.write(ctx, buffer, value._target)
            // Only the ordinal is sent, as an int, so with dock as the third constant this writes
            // 2 and readEnum maps 2 back to that constant.
            buffer.writeInt(value.dock.ordinal)
            buffer.writeInt(value.toolbarStyle.ordinal)
            RdList.write(ctx, buffer, value._leftItems)
            RdOptionalProperty.write(ctx, buffer, value._primaryLeftItems)
            RdList.write(ctx, buffer, value._rightItems)
            RdOptionalProperty.write(ctx, buffer, value._primaryRightItems)
            RdList.write(ctx, buffer, value._secondaryItems)
            RdProperty.write(ctx, buffer, value._place)
        }
        
        /**
         * Shared serializers, so that read, the secondary constructor and the field types all use
         * the same encoding for each value kind.
         */
        private val __StringSerializer: UniversalMarshaller<String> = FrameworkMarshallers.String
        /**
         * Unlike leftItems, which syncs element by element as an RdList, primaryLeftItems and
         * primaryRightItems hold a whole list as one optional value, so it is replaced in full on
         * each change.
         */
        private val __BeControlListSerializer: ISerializer<List<BeControl>> = AbstractPolymorphic(BeControl).list()
        /**
         * Wraps the string marshaller so that place and tooltip may hold null, which is also their
         * default in the secondary constructor.
         */
        private val __StringNullableSerializer: ISerializer<String?> = FrameworkMarshallers.String.nullable()
    }
    //fields
    val target: IProperty<String> get() = _target
    /**
     * The getters expose interface types, so callers can observe and change values while the
     * concrete Rd objects stay private for serialization, printing and cloning.
     */
    val leftItems: IMutableViewableList<BeControl> get() = _leftItems
    val primaryLeftItems: IOptProperty<List<BeControl>> get() = _primaryLeftItems
    val rightItems: IMutableViewableList<BeControl> get() = _rightItems
    val primaryRightItems: IOptProperty<List<BeControl>> get() = _primaryRightItems
    val secondaryItems: IMutableViewableList<BeButton> get() = _secondaryItems
    val place: IProperty<String?> get() = _place
    /**
     * Writes one labelled line per field, toolbar fields first and then inherited ones. It is
     * called only from print, inside the indent block that supplies the indented printer.
     */
    private fun printFields(toolbar: BeToolbar, printer: PrettyPrinter, indented: PrettyPrinter) {
        indented.print("content = "); toolbar.content.print(printer); indented.println()
        indented.print("target = "); toolbar._target.print(printer); indented.println()
        indented.print("dock = "); toolbar.dock.print(printer); indented.println()
        indented.print("toolbarStyle = "); toolbar.toolbarStyle.print(printer); indented.println()
        indented.print("leftItems = "); toolbar._leftItems.print(printer); indented.println()
        indented.print("primaryLeftItems = "); toolbar._primaryLeftItems.print(printer); indented.println()
        indented.print("rightItems = "); toolbar._rightItems.print(printer); indented.println()
        indented.print("primaryRightItems = "); toolbar._primaryRightItems.print(printer); indented.println()
        indented.print("secondaryItems = "); toolbar._secondaryItems.print(printer); indented.println()
        indented.print("place = "); toolbar._place.print(printer); indented.println()
        indented.print("enabled = "); toolbar._enabled.print(printer); indented.println()
        indented.print("controlId = "); toolbar._controlId.print(printer); indented.println()
        indented.print("uniqueId = "); toolbar._uniqueId.print(printer); indented.println()
        indented.print("dataId = "); toolbar._dataId.print(printer); indented.println()
        indented.print("focusable = "); toolbar._focusable.print(printer); indented.println()
        indented.print("tooltip = "); toolbar._tooltip.print(printer); indented.println()
        indented.print("focus = "); toolbar._focus.print(printer); indented.println()
        indented.print("visible = "); toolbar._visible.print(printer); indented.println()
    }
    //init
    init {
        _target.optimizeNested = true
        _place.optimizeNested = true
        
        // Each named child is bound along with the toolbar, which lets it exchange changes with
        // its remote counterpart. Dock and toolbarStyle are plain values fixed at construction and
        // have no reactive part to bind.
        bindableChildren.add("content" to content)
        bindableChildren.add("target" to _target)
        bindableChildren.add("leftItems" to _leftItems)
        bindableChildren.add("primaryLeftItems" to _primaryLeftItems)
        bindableChildren.add("rightItems" to _rightItems)
        bindableChildren.add("primaryRightItems" to _primaryRightItems)
        bindableChildren.add("secondaryItems" to _secondaryItems)
        bindableChildren.add("place" to _place)
    }
    //secondary constructor
    constructor(
        content: BeControl,
        dock: BeDock,
        toolbarStyle: ToolbarStyle = ToolbarStyle.DEFAULT
    ) : this(
        content,
        RdProperty<String>("", __StringSerializer),
        dock,
        toolbarStyle,
        RdList<BeControl>(AbstractPolymorphic(BeControl)),
        RdOptionalProperty<List<BeControl>>(__BeControlListSerializer),
        RdList<BeControl>(AbstractPolymorphic(BeControl)),
        RdOptionalProperty<List<BeControl>>(__BeControlListSerializer),
        RdList<BeButton>(AbstractPolymorphic(BeButton)),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdProperty<Boolean>(true, FrameworkMarshallers.Bool),
        RdProperty<String>("", __StringSerializer),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Output has the form "BeToolbar (", then the indented field lines, then ")", with no
        // newline after the closing parenthesis.
        printer.println("BeToolbar (")
        printer.indent {
            printFields(this@BeToolbar, printer, this)
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BeToolbar   {
        // Each reactive part and the nested content are cloned polymorphically, so the copy shares
        // no reactive objects with the source. The immutable enum values are passed through
        // unchanged.
        return BeToolbar(
            content.deepClonePolymorphic(),
            _target.deepClonePolymorphic(),
            dock,
            toolbarStyle,
            _leftItems.deepClonePolymorphic(),
            _primaryLeftItems.deepClonePolymorphic(),
            _rightItems.deepClonePolymorphic(),
            _primaryRightItems.deepClonePolymorphic(),
            _secondaryItems.deepClonePolymorphic(),
            _place.deepClonePolymorphic(),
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
