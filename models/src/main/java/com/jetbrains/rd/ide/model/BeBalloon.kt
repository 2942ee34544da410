/*
 * BeBalloon models a balloon control for the rd protocol: it wraps a content control with
 * settings, an optional popup position context and two signals, and extends BeControl by
 * forwarding eight inherited reactive members to it. The companion marshaller writes an instance
 * member by member and reads it back in the same order: id, the eight inherited members, then
 * content, settings, context, hideWithResult and updateLayout. The init block registers the
 * balloon's own reactive members as bindable children. The public constructor builds fresh members
 * with defaults, while read and deepClone feed already built members into the private constructor.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.ControlVisibility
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
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The private constructor takes every reactive member ready-made, so deserialization and cloning
 * can supply their own instances; the first five parameters belong to the balloon and the other
 * eight go straight to BeControl.
 */
class BeBalloon private constructor(
    _content: BeControl,
    _settings: BeBalloonSettings,
    private val _context: RdOptionalProperty<BePopupPositionContext>,
    private val _hideWithResult: RdSignal<Boolean>,
    private val _updateLayout: RdSignal<Unit>,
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
    
    companion object : IMarshaller<BeBalloon> {
        override val _type: KClass<BeBalloon> = BeBalloon::class
        
        /**
         * This constant RdId is returned as the marshaller's type id, so every read and write of
         * this type uses the same value.
         */
        override val id: RdId get() = RdId(561483858887577)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeBalloon  {
            // The instance id comes first in the stream and is held until the end, where withId
            // attaches it to the new object.
            val _id = RdId.read(buffer)
            val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // The content is read polymorphically, so any registered BeControl subtype can come
            // back; the cast relies on the serializer returning a BeControl.
            val _content = ctx.serializers.readPolymorphic(ctx, buffer, BeControl) as BeControl
            val _settings = BeBalloonSettings.read(ctx, buffer)
            // Wrapping the context marshaller in AbstractPolymorphic lets concrete
            // BePopupPositionContext subtypes keep their own type on the wire.
            val _context = RdOptionalProperty.read(ctx, buffer, AbstractPolymorphic<BePopupPositionContext>(BePopupPositionContext))
            val _hideWithResult = RdSignal.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _updateLayout = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val res = BeBalloon(
                _content,
                _settings,
                _context,
                _hideWithResult,
                _updateLayout,
                enabled,
                controlId,
                uniqueId,
                dataId,
                focusable,
                tooltip,
                focus,
                visible
            ).withId(_id)
            return res
        }
        
        /**
         * The write order must match the read order step for step, because nothing in the stream
         * marks field boundaries; moving one line here without the matching line in read shifts
         * every later field.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeBalloon)  {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            // writePolymorphic writes type information alongside the content, which is what lets
            // readPolymorphic rebuild the right BeControl subtype.
            ctx.serializers.writePolymorphic(ctx, buffer, value.content)
            // Settings are written as a plain value through BeBalloonSettings, not as a reactive
            // property.
            BeBalloonSettings.write(ctx, buffer, value.settings)
            RdOptionalProperty.write(ctx, buffer, value._context)
            RdSignal.write(ctx, buffer, value._hideWithResult)
            RdSignal.write(ctx, buffer, value._updateLayout)
        }
        
        private val __StringSerializer: UniversalMarshaller<String> = FrameworkMarshallers.String
        /**
         * The nullable wrapper is what allows tooltip to hold null; the constructor default for
         * tooltip is null, while controlId defaults to an empty string.
         */
        private val __StringNullableSerializer: ISerializer<String?> = FrameworkMarshallers.String.nullable()
    }
    //fields
    val content: BeControl = _content
    /**
     * Settings is an ordinary val, so it is not added to bindableChildren and does not change
     * after construction.
     */
    val settings: BeBalloonSettings = _settings
    /**
     * The public getters expose the Rd members only through the IOptProperty and ISignal
     * interfaces.
     */
    val context: IOptProperty<BePopupPositionContext> get() = _context
    val hideWithResult: ISignal<Boolean> get() = _hideWithResult
    val updateLayout: ISignal<Unit> get() = _updateLayout
    //initializer
    init {
        // Each registered pair gives the member a name, so binding the balloon also binds these
        // children; settings is left out because it is not reactive.
        bindableChildren.add("content" to content)
        bindableChildren.add("context" to _context)
        bindableChildren.add("hideWithResult" to _hideWithResult)
        bindableChildren.add("updateLayout" to _updateLayout)
    }
    
    //secondary constructor
    constructor(
        content: BeControl,
        settings: BeBalloonSettings
    ) : this(
        content,
        settings,
        RdOptionalProperty<BePopupPositionContext>(AbstractPolymorphic(BePopupPositionContext)),
        RdSignal<Boolean>(FrameworkMarshallers.Bool),
        RdSignal<Unit>(FrameworkMarshallers.Void),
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
        // The printer lists the balloon's own members first and then the inherited ones, each on
        // its own indented line, which is a different order from the serialization order.
        printer.println("BeBalloon (")
        printer.indent {
            print("content = "); content.print(printer); println()
            print("settings = "); settings.print(printer); println()
            print("context = "); _context.print(printer); println()
            print("hideWithResult = "); _hideWithResult.print(printer); println()
            print("updateLayout = "); _updateLayout.print(printer); println()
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
    override fun deepClone(): BeBalloon  {
        // Every reactive member and the content are cloned with deepClonePolymorphic, but settings
        // is passed as the same reference; withId is not called, so the clone gets no id here.
        return BeBalloon(
            content.deepClonePolymorphic(),
            settings,
            _context.deepClonePolymorphic(),
            _hideWithResult.deepClonePolymorphic(),
            _updateLayout.deepClonePolymorphic(),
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
