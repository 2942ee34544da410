/*
 * Models a text-area UI control that is shared over the rd protocol. Its plain values (lineWrap,
 * wrapStyleWord, placeholder) are fixed at construction. The text settings and the text itself are
 * reactive children that stay in sync once bound. The companion marshaller sends the base-control
 * parts first, then this class's own fields, and read must consume them in exactly the order write
 * produces them. The public constructor fills every reactive part with defaults, while deepClone
 * and read rebuild instances through the private constructor.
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
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The constructor is private, so it can be reached only from the companion's read, the secondary
 * constructor and deepClone. The parameters from _enabled onward are forwarded unchanged to
 * BeControl.
 */
class BeTextArea private constructor(
    val settings: BeTextSettings,
    val lineWrap: Boolean = true,
    val wrapStyleWord: Boolean = true,
    val placeholder: String = "",
    private val _text: RdProperty<String>,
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
    
    companion object : IMarshaller<BeTextArea> {
        override val _type: KClass<BeTextArea> = BeTextArea::class
        /**
         * This is the fixed rd id that tags this type on the wire. Both ends must use the same
         * value.
         */
        override val id: RdId get() = RdId(17406498752153904)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeTextArea  {
            // The read order is: the object id, then the eight base-control parts, then settings,
            // the two booleans, the placeholder, and text last. It must mirror write field for
            // field, or every later value is misread.
            val rdid = RdId.read(buffer)
            val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            val settings = BeTextSettings.read(ctx, buffer)
            val lineWrap = buffer.readBool()
            val wrapStyleWord = buffer.readBool()
            val placeholder = buffer.readString()
            val text = RdProperty.read(ctx, buffer, __StringSerializer)
            // withId gives the rebuilt object the id that was read, so it keeps the identity the
            // sender wrote.
            return BeTextArea(settings, lineWrap, wrapStyleWord, placeholder, text, enabled, controlId, uniqueId, dataId, focusable, tooltip, focus, visible).withId(rdid)
        }
        
        /**
         * Each write here has a matching read at the same position. A new field has to be added to
         * both methods at the same place.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeTextArea)  {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            BeTextSettings.write(ctx, buffer, value.settings)
            buffer.writeBool(value.lineWrap)
            buffer.writeBool(value.wrapStyleWord)
            buffer.writeString(value.placeholder)
            RdProperty.write(ctx, buffer, value._text)
        }
        
        /**
         * These serializers are shared by read and by the defaults in the secondary constructor,
         * so the tooltip is always handled as a nullable string.
         */
        private val __StringSerializer: UniversalMarshaller<String> = FrameworkMarshallers.String
        private val __StringNullableSerializer: ISerializer<String?> = FrameworkMarshallers.String.nullable()
    }
    init {
        // The flag is set during construction, before any binding, so it is already in place when
        // text is bound.
        _text.optimizeNested = true
    }
    
    init {
        // Only settings and _text are registered as bindable children here. lineWrap,
        // wrapStyleWord and placeholder are plain values that travel only with the serialized
        // object and never update afterwards.
        bindableChildren.add("settings" to settings)
        bindableChildren.add("text" to _text)
    }
    
    //secondary constructor
    constructor(
        lineWrap: Boolean = true,
        wrapStyleWord: Boolean = true,
        placeholder: String = ""
    ) : this(
        BeTextSettings(),
        lineWrap,
        wrapStyleWord,
        placeholder,
        RdProperty("", __StringSerializer),
        RdProperty(true, FrameworkMarshallers.Bool),
        RdProperty("", __StringSerializer),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdSignal(FrameworkMarshallers.Void),
        RdOptionalProperty(ControlVisibility.marshaller)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Output lists this class's fields first, then the base-control parts. For example, a
        // default instance prints lineWrap = true and placeholder as an empty string.
        printer.println("BeTextArea (")
        printer.indent {
            print("settings = "); settings.print(printer); println()
            print("lineWrap = "); lineWrap.print(printer); println()
            print("wrapStyleWord = "); wrapStyleWord.print(printer); println()
            print("placeholder = "); placeholder.print(printer); println()
            print("text = "); _text.print(printer); println()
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
    override fun deepClone(): BeTextArea   {
        // Plain values are passed through as they are, and every reactive part is cloned
        // separately. Because withId is not called, the clone does not take this object's rdid.
        return BeTextArea(
            settings.deepClonePolymorphic(),
            lineWrap,
            wrapStyleWord,
            placeholder,
            _text.deepClonePolymorphic(),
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
     * This exposes the text as a read-write IProperty, so callers can observe and set it without
     * reaching the private RdProperty.
     */
    val text: IProperty<String> get() = _text
}
