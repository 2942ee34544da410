package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import kotlin.reflect.KClass
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdList
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.reactive.IMutableViewableList
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/**
 * A line of a table or tree: its cells, its child lines, and whether it is selected and expanded.
 */
open class BeTreeGridLine(
    internal val _isSelected: RdProperty<Boolean>,
    val columnElements: List<BeControl>,
    internal val _isExpanded: RdProperty<Boolean>,
    internal val _children: RdList<BeTreeGridLine>,
    internal val _signal: RdSignal<Unit>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible) {

    /**
     * Also an abstract declaration: besides plain read and write, it can rebuild a line with an
     * unknown type id through readUnknownInstance.
     */
    companion object : IMarshaller<BeTreeGridLine>, IAbstractDeclaration<BeTreeGridLine> {
        override val _type: KClass<BeTreeGridLine> = BeTreeGridLine::class
        override val id: RdId get() = RdId(8163186073645594862L)

        /**
         * Wire order is id, isSelected, columnElements, isExpanded, children, signal, then the
         * eight base control fields. Write and readUnknownInstance depend on this same order.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeTreeGridLine {
            val _id = RdId.read(buffer)
            val _isSelected = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // Cells are a plain list read polymorphically, so each may be any BeControl subtype;
            // the list is fixed once the line is built.
            val columnElements = buffer.readList { ctx.serializers.readPolymorphic<BeControl>(ctx, buffer, BeControl) }
            val _isExpanded = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // Children use the same polymorphic serializer, so a child line may be any
            // BeTreeGridLine subtype, nested to any depth.
            val _children = RdList.read(ctx, buffer, AbstractPolymorphic(BeTreeGridLine))
            val _signal = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // The base fields arrive as one BeControlFields block and go through the private
            // constructor, which unpacks them for the base class.
            return BeTreeGridLine(_isSelected, columnElements, _isExpanded, _children, _signal, BeControlFields.read(ctx, buffer)).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeTreeGridLine) {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._isSelected)
            buffer.writeList(value.columnElements) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            RdProperty.write(ctx, buffer, value._isExpanded)
            RdList.write(ctx, buffer, value._children)
            RdSignal.write(ctx, buffer, value._signal)
            // baseFields must write the eight base fields in the order readUnknownInstance reads
            // them, enabled first and visible last.
            value.baseFields.write(ctx, buffer)
        }

        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeTreeGridLine {
            // The position is taken before the id, so the trailing byte count is measured from the
            // object's start.
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val _isSelected = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val columnElements = buffer.readList { ctx.serializers.readPolymorphic<BeControl>(ctx, buffer, BeControl) }
            val _isExpanded = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _children = RdList.read(ctx, buffer, AbstractPolymorphic(BeTreeGridLine))
            val _signal = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            // The base fields are read one by one because BeTreeGridLine_Unknown takes them as
            // separate arguments.
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, FrameworkMarshallers.String.nullable())
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility)
            // Whatever the known fields did not consume belongs to the unknown subtype. Example:
            // the object starts at 100 with size 60 and the known fields end at 140, so 20 bytes
            // are kept. If the known fields run past the end, the length is negative and ByteArray
            // throws.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            // These bytes are kept raw with the line; their contents are not parsed here.
            buffer.readByteArrayRaw(unknownBytes)
            return BeTreeGridLine_Unknown(_isSelected, columnElements, _isExpanded, _children, _signal, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible, unknownId, unknownBytes).withId(_id)
        }
    }

    val isSelected: IProperty<Boolean> get() = _isSelected
    val isExpanded: IProperty<Boolean> get() = _isExpanded
    val children: IMutableViewableList<BeTreeGridLine> get() = _children
    val signal: ISignal<Unit> get() = _signal

    private constructor(
        _isSelected: RdProperty<Boolean>,
        columnElements: List<BeControl>,
        _isExpanded: RdProperty<Boolean>,
        _children: RdList<BeTreeGridLine>,
        _signal: RdSignal<Unit>,
        fields: BeControlFields
    ) : this(_isSelected, columnElements, _isExpanded, _children, _signal, fields.enabled, fields.controlId, fields.uniqueId,
             fields.dataId, fields.focusable, fields.tooltip, fields.focus, fields.visible)

    /**
     * A new line starts unselected, collapsed, with no children and default control fields.
     */
    constructor(columnElements: List<BeControl>) : this(
        RdProperty(false, FrameworkMarshallers.Bool),
        columnElements,
        RdProperty(false, FrameworkMarshallers.Bool),
        RdList(AbstractPolymorphic(BeTreeGridLine)),
        RdSignal(FrameworkMarshallers.Void),
        BeControlFields()
    )

    /**
     * Only the line's own members are registered here; the base control properties are not added.
     */
    init {
        bindableChildren.add("isSelected" to _isSelected)
        bindableChildren.add("columnElements" to columnElements)
        bindableChildren.add("isExpanded" to _isExpanded)
        bindableChildren.add("children" to _children)
        bindableChildren.add("signal" to _signal)
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeTreeGridLine (")
        printer.indent {
            print("isSelected = "); _isSelected.print(printer); println()
            print("columnElements = "); columnElements.print(printer); println()
            print("isExpanded = "); _isExpanded.print(printer); println()
            print("children = "); _children.print(printer); println()
            print("signal = "); _signal.print(printer); println()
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

    override fun deepClone(): BeTreeGridLine = BeTreeGridLine(
        _isSelected.deepClonePolymorphic(), columnElements.deepClonePolymorphic(), _isExpanded.deepClonePolymorphic(),
        _children.deepClonePolymorphic(), _signal.deepClonePolymorphic(), baseFields.deepClone()
    )
}
