/*
 * Describes a styled wrapper around one child control: eight reactive style slots (margin,
 * background color, opacity, bounds, border, a list of sizes, cursor and a custom tooltip) on top
 * of the container state inherited from BeControlContainer. The companion marshaller writes the Rd
 * id, the polymorphic child, the inherited fields and then the style fields, and reads them back
 * in that same order before rebuilding the object through the private constructor. The init block
 * registers the style slots as named bindable children, the public constructor fills every slot
 * with an empty or default value, and deepClone copies each slot into a fresh instance.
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
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * A control that changes the visual appearance of its content:
 * margin, background color, opacity, bounds, border, sizes, cursor and tooltip.
 */
class BeStyleControl private constructor(
    private val _margin: RdProperty<BeMarginModifier?>,
    private val _backgroundColor: RdProperty<BeBackgroundColorModifier?>,
    private val _opacity: RdProperty<BeOpacityModifier?>,
    private val _bounds: RdProperty<BeBoundsModifier?>,
    private val _border: RdProperty<BeBorderModifier?>,
    private val _sizes: RdList<BeSizeModifier>,
    private val _cursor: RdProperty<BeCursorModifier?>,
    private val _customTooltip: RdProperty<BeTooltip?>,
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
)
 {
    //companion
    
    companion object : IMarshaller<BeStyleControl> {
        override val _type: KClass<BeStyleControl> = BeStyleControl::class
        /**
         * Recomputed from a fixed constant on every get, giving the same value each time.
         */
        override val id: RdId get() = RdId(8139952399851587906)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeStyleControl  {
            // Field order here must match write exactly, since the buffer carries no field names:
            // the id, the child, the eight inherited fields, then the eight style fields.
            val id = RdId.read(buffer)
            // The child is read polymorphically, so its concrete control type comes from the
            // buffer and is only then cast to BeControl.
            val content = ctx.serializers.readPolymorphic(ctx, buffer, BeControl) as BeControl
            val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // The nullable string serializer lets a null tooltip survive the round trip, while
            // controlId above uses the plain one and cannot be null.
            val tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            // focus is a signal of Unit, so it uses the Void marshaller and carries no value, only
            // firings.
            val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            val margin = RdProperty.read(ctx, buffer, __BeMarginModifierNullableSerializer)
            val backgroundColor = RdProperty.read(ctx, buffer, __BeBackgroundColorModifierNullableSerializer)
            val opacity = RdProperty.read(ctx, buffer, __BeOpacityModifierNullableSerializer)
            val bounds = RdProperty.read(ctx, buffer, __BeBoundsModifierNullableSerializer)
            val border = RdProperty.read(ctx, buffer, __BeBorderModifierNullableSerializer)
            // Elements use BeSizeModifier's own marshaller rather than a nullable one, so the list
            // holds no null entries.
            val sizes = RdList.read(ctx, buffer, BeSizeModifier)
            val cursor = RdProperty.read(ctx, buffer, __BeCursorModifierNullableSerializer)
            val customTooltip = RdProperty.read(ctx, buffer, __BeTooltipNullableSerializer)
            // The constructor takes the style slots first, so the values are passed in a different
            // order than they were read; withId then attaches the id read at the start, and the
            // result is cast back to BeStyleControl.
            return BeStyleControl(margin, backgroundColor, opacity, bounds, border, sizes, cursor, customTooltip, content, enabled, controlId, uniqueId, dataId, focusable, tooltip, focus, visible).withId(id) as BeStyleControl
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeStyleControl)  {
            // Writing rdid first is what lets read restore the same identity through withId.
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
            // The style slots follow the inherited fields; swapping any two writes here without
            // doing the same in read would make read assign values to the wrong slots.
            RdProperty.write(ctx, buffer, value._margin)
            RdProperty.write(ctx, buffer, value._backgroundColor)
            RdProperty.write(ctx, buffer, value._opacity)
            RdProperty.write(ctx, buffer, value._bounds)
            RdProperty.write(ctx, buffer, value._border)
            RdList.write(ctx, buffer, value._sizes)
            RdProperty.write(ctx, buffer, value._cursor)
            RdProperty.write(ctx, buffer, value._customTooltip)
        }
        
        /**
         * Held in the companion so a single nullable serializer per type serves both the read path
         * and the default properties built by the public constructor.
         */
        private val __BeMarginModifierNullableSerializer = BeMarginModifier.nullable()
        private val __BeBackgroundColorModifierNullableSerializer = BeBackgroundColorModifier.nullable()
        private val __BeOpacityModifierNullableSerializer = BeOpacityModifier.nullable()
        private val __BeBoundsModifierNullableSerializer = BeBoundsModifier.nullable()
        private val __BeBorderModifierNullableSerializer = BeBorderModifier.nullable()
        private val __BeCursorModifierNullableSerializer = BeCursorModifier.nullable()
        private val __BeTooltipNullableSerializer = BeTooltip.nullable()
        /**
         * controlId gets the plain serializer and tooltip the nullable one, matching their String
         * and String? types.
         */
        private val __StringSerializer = FrameworkMarshallers.String
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        
    }
    //fields
    val margin: IProperty<BeMarginModifier?>
        get() =_margin
    /**
     * Each public member hands out the backing Rd object itself through a reactive interface, so a
     * value set through it is the same one that is bound and serialized.
     */
    val backgroundColor: IProperty<BeBackgroundColorModifier?>
        get() =_backgroundColor
    val opacity: IProperty<BeOpacityModifier?>
        get() =_opacity
    val bounds: IProperty<BeBoundsModifier?>
        get() =_bounds
    val border: IProperty<BeBorderModifier?>
        get() =_border
    /**
     * Exposed as a mutable viewable list, so callers can add or remove size modifiers and
     * observers of the list see each change.
     */
    val sizes: IMutableViewableList<BeSizeModifier>
        get() =_sizes
    val cursor: IProperty<BeCursorModifier?>
        get() =_cursor
    val customTooltip: IProperty<BeTooltip?>
        get() =_customTooltip
    //initializer
    init {
        // Only the eight style slots are added here, each under its own name; a slot missing from
        // bindableChildren would not be bound along with the control.
        bindableChildren.add("margin" to _margin)
        bindableChildren.add("backgroundColor" to _backgroundColor)
        bindableChildren.add("opacity" to _opacity)
        bindableChildren.add("bounds" to _bounds)
        bindableChildren.add("border" to _border)
        bindableChildren.add("sizes" to _sizes)
        bindableChildren.add("cursor" to _cursor)
        bindableChildren.add("customTooltip" to _customTooltip)
    }
    
    //secondary constructor
    constructor(
        content: BeControl
    ) : this(
        RdProperty<BeMarginModifier?>(null, __BeMarginModifierNullableSerializer),
        RdProperty<BeBackgroundColorModifier?>(null, __BeBackgroundColorModifierNullableSerializer),
        RdProperty<BeOpacityModifier?>(null, __BeOpacityModifierNullableSerializer),
        RdProperty<BeBoundsModifier?>(null, __BeBoundsModifierNullableSerializer),
        RdProperty<BeBorderModifier?>(null, __BeBorderModifierNullableSerializer),
        RdList<BeSizeModifier>(BeSizeModifier),
        RdProperty<BeCursorModifier?>(null, __BeCursorModifierNullableSerializer),
        RdProperty<BeTooltip?>(null, __BeTooltipNullableSerializer),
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
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints the style slots first, then the child and the inherited fields, one per indented
        // line, and closes with a bare parenthesis and no trailing newline.
        printer.println("BeStyleControl (")
        printer.indent {
            print("margin = "); _margin.print(printer); println()
            print("backgroundColor = "); _backgroundColor.print(printer); println()
            print("opacity = "); _opacity.print(printer); println()
            print("bounds = "); _bounds.print(printer); println()
            print("border = "); _border.print(printer); println()
            print("sizes = "); _sizes.print(printer); println()
            print("cursor = "); _cursor.print(printer); println()
            print("customTooltip = "); _customTooltip.print(printer); println()
            // The child is printed through its own print method rather than through an Rd property
            // wrapper like the other entries.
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
    //deepClone
    override fun deepClone(): BeStyleControl   {
        // Each slot, the child included, is deep-cloned polymorphically and passed in the private
        // constructor's order; unlike read, no withId is applied to the new instance.
        return BeStyleControl(
            _margin.deepClonePolymorphic(),
            _backgroundColor.deepClonePolymorphic(),
            _opacity.deepClonePolymorphic(),
            _bounds.deepClonePolymorphic(),
            _border.deepClonePolymorphic(),
            _sizes.deepClonePolymorphic(),
            _cursor.deepClonePolymorphic(),
            _customTooltip.deepClonePolymorphic(),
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
