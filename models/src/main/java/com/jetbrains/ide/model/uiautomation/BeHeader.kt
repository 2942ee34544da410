/*
 * BeHeader is a control that shows a text header with a fixed header style, a nullable icon and an
 * optional font size, on top of the reactive fields it passes to BeControl. The companion object
 * is its marshaller. It writes the entity id, then the eight base-class fields, then the header's
 * own four, and it reads them back in exactly that order. Both `read` and `deepClone` build
 * instances through the private constructor from ready-made properties. The public constructor
 * creates fresh properties with defaults. The `init` block then registers the three reactive
 * header properties as named bindable children.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Control for displaying text.
 */
class BeHeader private constructor(
    private val _text: RdProperty<String>,
    val headerStyle: HeaderStyle = HeaderStyle.DEFAULT,
    private val _icon: RdProperty<IconModel?>,
    private val _fontSize: RdOptionalProperty<BeFontSize>,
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
    /**
     * The companion doubles as the type's marshaller, so `read` and `write` must stay
     * field-for-field symmetric.
     */
    companion object : IMarshaller<BeHeader> {
        override val _type: KClass<BeHeader> = BeHeader::class
        /**
         * This constant tags serialized BeHeader values, so changing it changes how every stored
         * or sent header is identified.
         */
        override val id: RdId get() = RdId(18112557678051)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeHeader {
            // The entity id comes first, mirroring `write`, and is attached through `withId` only
            // after the object is built.
            val id = RdId.read(buffer)
            // Base-class fields are read before the header's own, in the same order `write` emits
            // them; a mismatch would misread every later field.
            val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            val text = RdProperty.read(ctx, buffer, __StringSerializer)
            // The header style is stored as a plain enum, not a property, so it cannot change
            // after construction and is never bound.
            val headerStyle = buffer.readEnum<HeaderStyle>()
            val icon = RdProperty.read(ctx, buffer, __IconModelNullableSerializer)
            val fontSize = RdOptionalProperty.read(ctx, buffer, BeFontSize.marshaller)
            // The arguments are reordered here because the private constructor lists the header's
            // own fields first and the base fields last.
            return BeHeader(
                text,
                headerStyle,
                icon,
                fontSize,
                enabled,
                controlId,
                uniqueId,
                dataId,
                focusable,
                tooltip,
                focus,
                visible
            ).withId(id)
        }

        /**
         * Adding, removing or reordering a field here without the same change in `read` shifts
         * every following field on the wire.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeHeader) {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            RdProperty.write(ctx, buffer, value._text)
            // The enum is written directly to the buffer with no property wrapper, matching
            // `readEnum` in `read`.
            buffer.writeEnum(value.headerStyle)
            RdProperty.write(ctx, buffer, value._icon)
            RdOptionalProperty.write(ctx, buffer, value._fontSize)
        }

        private val __StringSerializer = FrameworkMarshallers.String
        /**
         * The icon serializer wraps IconModel polymorphically and makes it nullable, so both null
         * and concrete icon subtypes round-trip.
         */
        private val __IconModelNullableSerializer = AbstractPolymorphic(IconModel).nullable()
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()

    }

    /**
     * These public getters expose the interface types, while the concrete Rd properties stay
     * private for the marshaller and `deepClone`.
     */
    val text: IProperty<String> get() = _text
    val icon: IProperty<IconModel?> get() = _icon
    val fontSize: IOptProperty<BeFontSize> get() = _fontSize

    init {
        _text.optimizeNested = true
        _icon.optimizeNested = true
        _fontSize.optimizeNested = true

        // Each header property is added under its field name, so it is bound together with the
        // control.
        bindableChildren.add("text" to _text)
        bindableChildren.add("icon" to _icon)
        bindableChildren.add("fontSize" to _fontSize)
    }

    /**
     * Defaults: empty text, null icon, unset font size, enabled true, empty controlId, unset
     * uniqueId, dataId and focusable, null tooltip, and unset visibility.
     */
    constructor(
    headerStyle: HeaderStyle = HeaderStyle.DEFAULT
    ) : this(
        RdProperty("", __StringSerializer),
        headerStyle,
        RdProperty<IconModel?>(null, __IconModelNullableSerializer),
        RdOptionalProperty(BeFontSize.marshaller),
        RdProperty(true, FrameworkMarshallers.Bool),
        RdProperty("", __StringSerializer),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdSignal(FrameworkMarshallers.Void),
        RdOptionalProperty(ControlVisibility.marshaller)
    )

    /**
     * Every reactive field is cloned with `deepClonePolymorphic`, and the immutable `headerStyle`
     * is reused. No `withId` is applied, so the clone does not carry this control's id.
     */
    override fun deepClone(): BeHeader {
        return BeHeader(
            _text.deepClonePolymorphic(),
            headerStyle,
            _icon.deepClonePolymorphic(),
            _fontSize.deepClonePolymorphic(),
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
    /**
     * Fields are printed with the header's own first, which differs from the wire order used by
     * the marshaller.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BeHeader (")
        printer.indent {
            print("text = "); _text.print(printer); println(); 
            print("headerStyle = "); headerStyle.print(printer); println(); 
            print("icon = "); _icon.print(printer); println(); 
            print("fontSize = "); _fontSize.print(printer); println(); 
            print("enabled = "); _enabled.print(printer); println(); 
            print("controlId = "); _controlId.print(printer); println(); 
            print("uniqueId = "); _uniqueId.print(printer); println(); 
            print("dataId = "); _dataId.print(printer); println(); 
            print("focusable = "); _focusable.print(printer); println(); 
            print("tooltip = "); _tooltip.print(printer); println(); 
            print("focus = "); _focus.print(printer); println(); 
            print("visible = "); _visible.print(printer); println(); 
        }
        printer.print(")")
    }
}
