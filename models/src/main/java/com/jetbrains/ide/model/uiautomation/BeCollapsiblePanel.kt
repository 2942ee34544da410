/*
 * Models a collapsible panel as a reactive UI control container that adds an optional header text,
 * an optional expanded flag and a fixed policy for changing the parent's size. The companion
 * marshaller writes the node id, the wrapped content, the inherited container properties and then
 * the panel's own fields, and read consumes them in that same order before attaching the id. The
 * public constructor builds fresh properties with defaults, while the private one takes ready-made
 * properties from read and deepClone. Both init blocks run on every construction path, so the two
 * panel properties are always configured and registered as bindable children.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Collapsible panel with a header text and an expanded state.
 */
class BeCollapsiblePanel private constructor(
    private val _headerText: RdOptionalProperty<String>,
    private val _isExpanded: RdOptionalProperty<Boolean>,
    val changeParentSize: BeChangeOwnerSize = BeChangeOwnerSize.NONE,
    content: BeControl,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControlContainer(
    content,
    _enabled,
    _controlId,
    _uniqueId,
    _dataId,
    _focusable,
    _tooltip,
    _focus,
    _visible
) {
    
    /**
     * The companion doubles as this type's marshaller, so the type itself can be passed wherever
     * an IMarshaller is expected and is matched on the wire by its constant id.
     */
    companion object : IMarshaller<BeCollapsiblePanel> {
        override val _type: KClass<BeCollapsiblePanel> = BeCollapsiblePanel::class
        
        /**
         * The getter builds a new RdId on each access, but always from the same constant, which
         * both ends must agree on to recognise this type.
         */
        override val id: RdId get() = RdId(-4809635331376805904)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeCollapsiblePanel {
            // Read must mirror write field for field: id, content, eight inherited members,
            // headerText, isExpanded, then changeParentSize; reordering either side shifts every
            // later value.
            val id = RdId.read(buffer)
            // Content is read polymorphically, so the buffer carries its concrete type and any
            // BeControl subtype can be nested inside the panel.
            val content = ctx.serializers.readPolymorphic<BeControl>(ctx, buffer, BeControl)
            val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            val headerText = RdOptionalProperty.read(ctx, buffer, __StringSerializer)
            val isExpanded = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // changeParentSize travels as a plain enum rather than a reactive property, so it is
            // fixed once the panel is built.
            val changeParentSize = buffer.readEnum<BeChangeOwnerSize>()
            // The constructor takes the panel's own fields first, unlike the wire order, so
            // arguments are rearranged here.
            val _res = BeCollapsiblePanel(headerText,isExpanded,changeParentSize,content,enabled,controlId,uniqueId,dataId,focusable,tooltip,focus,visible)
            // withId gives the rebuilt panel the id read from the buffer instead of a fresh one.
            return _res.withId(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeCollapsiblePanel) {
            value.rdid.write(buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.content)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            RdOptionalProperty.write(ctx, buffer, value._headerText)
            RdOptionalProperty.write(ctx, buffer, value._isExpanded)
            buffer.writeEnum(value.changeParentSize)
        }
        
        /**
         * These serializers are shared by read and the public constructor; the tooltip uses the
         * nullable wrapper so a null tooltip can be sent.
         */
        private val __StringSerializer: UniversalMarshaller<String> = FrameworkMarshallers.String
        private val __StringNullableSerializer: ISerializer<String?> = FrameworkMarshallers.String.nullable()
        
    }
    
    /**
     * Callers get read-only IOptProperty views of the private properties, which hold no value
     * until one is set.
     */
    val headerText: IOptProperty<String> get() = _headerText
    val isExpanded: IOptProperty<Boolean> get() = _isExpanded
    
    init {
        // This runs after the base-class constructor, so it also applies to properties coming from
        // read and deepClone.
        _headerText.optimizeNested = true
        _isExpanded.optimizeNested = true
    }
    
    init {
        // Each property is paired with its name and added to the inherited children list, so it is
        // bound together with the container's other members.
        bindableChildren.add("headerText" to _headerText)
        bindableChildren.add("isExpanded" to _isExpanded)
    }
    
    /**
     * Fresh defaults: enabled starts true, controlId empty, tooltip null, and every optional
     * property starts unset.
     */
    constructor(
        changeParentSize: BeChangeOwnerSize = BeChangeOwnerSize.NONE,
        content: BeControl
    ) : this(
        RdOptionalProperty<String>(__StringSerializer),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        changeParentSize,
        content,
        RdProperty<Boolean>(true, FrameworkMarshallers.Bool),
        RdProperty<String>("", __StringSerializer),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller)
    )
    
    /**
     * Print lists the panel's own fields first and follows the constructor order, not the wire
     * order; it affects only diagnostic output.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BeCollapsiblePanel (")
        printer.indent {
            print("headerText = "); _headerText.print(printer); println()
            print("isExpanded = "); _isExpanded.print(printer); println()
            print("changeParentSize = "); changeParentSize.print(printer); println()
            print("content = "); content.print(printer); println()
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
    
    /**
     * Each property and the content are cloned polymorphically, while the immutable enum is
     * shared; withId is not called, so the clone gets no id from the original.
     */
    override fun deepClone(): BeCollapsiblePanel {
        return BeCollapsiblePanel(
            _headerText.deepClonePolymorphic(),
            _isExpanded.deepClonePolymorphic(),
            changeParentSize,
            content.deepClonePolymorphic(),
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
