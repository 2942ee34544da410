/*
 * Models a filter-panel button as a reactive rd control. On top of the inherited BeControl members
 * it carries a fixed showText flag, an onClick signal, an optional mouse-over flag, and nullable
 * text and icon properties. The companion marshaller writes the rd id, then the eight base-control
 * members, then the button's own members, and read must consume them in exactly that order. The
 * init block registers the four button members as bindable children. deepClone builds a separate
 * copy by cloning each reactive member, while the public constructor creates fresh members with
 * default values.
 */
package com.jetbrains.rider.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Button in filter panel
 */
/**
 * #### Properties:
 * - onClick: signal
 * - isMouseOver: bind
 * - text: property (always)
 * - icon: property (always)
 */
class FilterButton private constructor(
    val showText: Boolean,
    private val _onClick: RdSignal<Unit>,
    private val _isMouseOver: RdOptionalProperty<Boolean>,
    private val _text: RdProperty<String?>,
    private val _icon: RdProperty<IconModel?>,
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
    
    companion object : IMarshaller<FilterButton> {
        override val _type: KClass<FilterButton> = FilterButton::class
        override val id: RdId get() = RdId(-1613539532341496707L)
        
        /**
         * These serializers are kept at companion level so read and the secondary constructor
         * share the same instances.
         */
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        /**
         * AbstractPolymorphic lets the icon property carry IconModel subtypes, and nullable() lets
         * it hold null, which is its starting value.
         */
        private val __IconModelNullableSerializer = AbstractPolymorphic(IconModel).nullable()
        private val __StringSerializer = FrameworkMarshallers.String
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FilterButton {
            // The id is read first because write puts value.rdid first. withId at the end attaches
            // it to the rebuilt instance.
            val id = RdId.read(buffer)
            val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // showText is a plain Boolean, not a reactive property, so it is read raw and keeps
            // its value for the life of the button.
            val showText = buffer.readBool()
            val onClick = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val isMouseOver = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val text = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val icon = RdProperty.read(ctx, buffer, __IconModelNullableSerializer)
            // The buffer holds base members before button members, but the private constructor
            // takes button members first, so the arguments are reordered here. The result of
            // withId is cast back to FilterButton.
            return FilterButton(showText, onClick, isMouseOver, text, icon, enabled, controlId, uniqueId, dataId, focusable, tooltip, focus, visible).withId(id) as FilterButton
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FilterButton)  {
            // This sequence defines the layout that read depends on. A new member must go at the
            // same position in both methods, or every later field is misread.
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            // The button's own data starts here, after all base-control members.
            buffer.writeBool(value.showText)
            RdSignal.write(ctx, buffer, value._onClick)
            RdOptionalProperty.write(ctx, buffer, value._isMouseOver)
            RdProperty.write(ctx, buffer, value._text)
            RdProperty.write(ctx, buffer, value._icon)
        }
        
        
    }
    //fields
    val onClick: ISignal<Unit>
        get() = _onClick
    /**
     * IOptProperty allows isMouseOver to have no value at all, unlike text and icon, which start
     * as null.
     */
    val isMouseOver: IOptProperty<Boolean> get() = _isMouseOver
    val text: IProperty<String?> get() = _text
    val icon: IProperty<IconModel?> get() = _icon
    //initializer
    init {
        // These flags are set during construction, before the children below are registered, so
        // they are already in place when the control is bound.
        _isMouseOver.optimizeNested = true
        _text.optimizeNested = true
        _icon.optimizeNested = true
        
        // Each member is added under its name to this control's bindable children, so it is bound
        // together with the control rather than on its own.
        bindableChildren.add("onClick" to _onClick)
        bindableChildren.add("isMouseOver" to _isMouseOver)
        bindableChildren.add("text" to _text)
        bindableChildren.add("icon" to _icon)
    }
    
    //secondary constructor
    constructor(
        showText: Boolean
    ) : this(
        showText,
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdProperty<IconModel?>(null, __IconModelNullableSerializer),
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
    override fun print(printer: PrettyPrinter) {
        // The printed order (showText, then button members, then base members) differs from the
        // buffer layout, so this output does not mirror the serialized form.
        printer.println("FilterButton (")
        printer.indent {
            print("showText = "); showText.print(printer); println()
            print("onClick = "); _onClick.print(printer); println()
            print("isMouseOver = "); _isMouseOver.print(printer); println()
            print("text = "); _text.print(printer); println()
            print("icon = "); _icon.print(printer); println()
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
    override fun deepClone(): FilterButton   {
        // Each reactive member is cloned separately, so the copy shares no signal or property with
        // the original. showText is copied by value, and withId is not called, so the clone does
        // not take the original's rd id.
        return FilterButton(
            showText,
            _onClick.deepClonePolymorphic(),
            _isMouseOver.deepClonePolymorphic(),
            _text.deepClonePolymorphic(),
            _icon.deepClonePolymorphic(),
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
