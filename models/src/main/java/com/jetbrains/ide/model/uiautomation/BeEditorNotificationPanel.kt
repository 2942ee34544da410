/*
 * Describes a control that wraps one content control and adds three background color values: an
 * optional overriding color, an optional color key and a required fallback color. The companion
 * marshaller writes the id first, then the eight inherited control properties in a fixed order,
 * then content, then the two nullable colors, then the fallback color. read consumes the same
 * fields in the same order, so any change to one method must be made to the other. The public
 * constructor builds fresh reactive properties with defaults. The private one takes existing
 * properties, which lets read and deepClone hand over the ones they already built.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.AbstractColor
import com.jetbrains.rd.ide.model.ColorKeyModel
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BeEditorNotificationPanel private constructor(
    val content: BeControl,
    val overriddenBackgroundColor: AbstractColor?,
    val backgroundColorKey: ColorKeyModel?,
    val fallbackBackgroundColor: AbstractColor,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControl(_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible) {
    
    companion object : IMarshaller<BeEditorNotificationPanel> {
        override val _type: KClass<BeEditorNotificationPanel> = BeEditorNotificationPanel::class
        /**
         * Type id that the serializer registry uses to pick this marshaller for polymorphic reads
         * and writes, so both sides of the protocol must agree on it.
         */
        override val id: RdId = RdId(-9123045030050845354)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeEditorNotificationPanel  {
            // The id comes first because write emits rdid before anything else.
            val _id = RdId.read(buffer)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility)
            // A polymorphic read, so the concrete BeControl subclass is chosen by the type id
            // stored in the stream rather than fixed here.
            val content = ctx.serializers.readPolymorphic<BeControl>(ctx, buffer, BeControl)
            // readNullable first reads a presence marker and runs the lambda only when a value
            // follows, so a null color costs just the marker.
            val overriddenBackgroundColor = buffer.readNullable { ctx.serializers.readPolymorphic<AbstractColor>(ctx, buffer, AbstractColor) }
            val backgroundColorKey = buffer.readNullable { ctx.serializers.readPolymorphic<ColorKeyModel>(ctx, buffer, ColorKeyModel) }
            val fallbackBackgroundColor = ctx.serializers.readPolymorphic<AbstractColor>(ctx, buffer, AbstractColor)
            // The constructor takes the panel's own four values first, while the stream carries
            // the inherited properties first, so argument order here differs from wire order.
            val res = BeEditorNotificationPanel(content,overriddenBackgroundColor,backgroundColorKey,fallbackBackgroundColor,_enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible)
            // Reattaches the id read at the start so the rebuilt panel keeps the identity it was
            // sent with.
            return res.withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeEditorNotificationPanel)  {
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
            // When overriddenBackgroundColor is null, writeNullable writes only the marker and
            // skips the lambda, matching the nullable read in read.
            buffer.writeNullable(value.overriddenBackgroundColor) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.backgroundColorKey) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            ctx.serializers.writePolymorphic(ctx, buffer, value.fallbackBackgroundColor)
        }
        
        
        /**
         * Shared by read, write and the public constructor, so every tooltip and controlId
         * property uses the same marshaller.
         */
        private val __StringSerializer = FrameworkMarshallers.String
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
    }
    
    init {
        // Registering content as a bindable child makes binding this panel also bind content, so
        // content's reactive properties take part in sync; the color fields are plain values and
        // are not registered.
        bindableChildren.add("content" to content)
    }
    
    /**
     * Enabled starts true and tooltip starts null, while uniqueId, dataId, focusable and visible
     * start with no value until one is set.
     */
    constructor(
        content: BeControl,
        overriddenBackgroundColor: AbstractColor?,
        backgroundColorKey: ColorKeyModel?,
        fallbackBackgroundColor: AbstractColor
    ) : this(
        content,
        overriddenBackgroundColor,
        backgroundColorKey,
        fallbackBackgroundColor,
        RdProperty<Boolean>(true, FrameworkMarshallers.Bool),
        RdProperty<String>("", __StringSerializer),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdOptionalProperty<ControlVisibility>(ControlVisibility)
    )
    
    /**
     * Prints the panel's own four fields before the inherited properties, one "name = value" line
     * each inside an indented block.
     */
    override fun print(printer: PrettyPrinter)   {
        printer.println("BeEditorNotificationPanel (")
        printer.indent {
            print("content = "); content.print(printer); println()
            print("overriddenBackgroundColor = "); overriddenBackgroundColor.print(printer); println()
            print("backgroundColorKey = "); backgroundColorKey.print(printer); println()
            print("fallbackBackgroundColor = "); fallbackBackgroundColor.print(printer); println()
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
     * content and every reactive property are copied with deepClonePolymorphic, while the three
     * color values are passed as the same references, so the clone shares them with the original.
     */
    override fun deepClone(): BeEditorNotificationPanel   {
        return BeEditorNotificationPanel(
            content.deepClonePolymorphic(),
            overriddenBackgroundColor,
            backgroundColorKey,
            fallbackBackgroundColor,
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
