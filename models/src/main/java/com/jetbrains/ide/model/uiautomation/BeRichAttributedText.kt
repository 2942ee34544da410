/*
 * Defines a UI automation text control whose content is a rich attributed text model, built on the
 * BeAbstractText base that receives every other control property. The companion object acts as the
 * marshaller. write emits the id, wrapText, the base properties and settings, and then the text
 * property last. read consumes them in exactly that order and rebuilds the control through the
 * private constructor, then reattaches the id. deepClone and print walk the same set of fields,
 * and the init block adds the text property to bindableChildren.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.ide.model.RichAttributedTextModel
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The private constructor takes already built property objects, so read can pass deserialized ones
 * and deepClone can pass cloned ones. All parameters except _text are handed straight to the base
 * class.
 */
class BeRichAttributedText  private constructor(
    private val _text: RdOptionalProperty<RichAttributedTextModel>,
    wrapText: Boolean,
    _icon: RdProperty<IconModel?>,
    _horizontalTextPosition: RdOptionalProperty<BeTextHorizontalPosition>,
    _shortcutIndex: RdProperty<Int>,
    _target: RdProperty<String>,
    settings: BeTextSettings,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeAbstractText(
    wrapText,
    _icon,
    _horizontalTextPosition,
    _shortcutIndex,
    _target,
    settings,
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
    init {
        // Set before registration so the flag is in place on the property before it is bound as a
        // child.
        _text.optimizeNested = true
        // The text property is registered under the name "text" in bindableChildren; the base
        // class properties are not added here.
        bindableChildren.add("text" to _text)
    }

    /**
     * Builds a fresh control with defaults. The icon and tooltip start as null, shortcutIndex as
     * -1, target and controlId as empty strings, and enabled as true. Every optional property,
     * text included, starts with no value.
     */
    constructor(wrapText: Boolean) : this(
        RdOptionalProperty<RichAttributedTextModel>(RichAttributedTextModel),
        wrapText,
        RdProperty<IconModel?>(null, iconModelNullableSerializer),
        RdOptionalProperty<BeTextHorizontalPosition>(BeTextHorizontalPosition.marshaller),
        RdProperty<Int>(-1, FrameworkMarshallers.Int),
        RdProperty<String>("", stringSerializer),
        BeTextSettings(),
        RdProperty<Boolean>(true, FrameworkMarshallers.Bool),
        RdProperty<String>("", stringSerializer),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<String?>(null, stringNullableSerializer),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller)
    )

    companion object : IMarshaller<BeRichAttributedText> {
        // Returns the same fixed RdId on every access. It identifies this type to the marshaller
        // and is not an instance id.
        override val id: RdId get() = RdId(-5433209075308114713)

        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<BeRichAttributedText> = BeRichAttributedText::class as KClass<BeRichAttributedText>

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeRichAttributedText  {
            // Fields must be read in the same sequence that write emits them. Reordering either
            // side shifts every later field, for example feeding the wrapText byte into the icon
            // reader.
            val id = RdId.read(buffer)
            val wrapText = buffer.readBool()
            val _icon = RdProperty.read(ctx, buffer, iconModelNullableSerializer)
            val _horizontalTextPosition = RdOptionalProperty.read(ctx, buffer, BeTextHorizontalPosition.marshaller)
            val _shortcutIndex = RdProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _target = RdProperty.read(ctx, buffer, stringSerializer)
            val settings = BeTextSettings.read(ctx, buffer)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, stringSerializer)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, stringNullableSerializer)
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // text comes last on the wire even though the constructor takes it first, matching the
            // final line of write.
            val _text = RdOptionalProperty.read(ctx, buffer, RichAttributedTextModel)
            // withId attaches the id read at the start. The cast is needed because withId's return
            // type is not this class, hence the suppressed unchecked warning.
            return BeRichAttributedText(_text, wrapText, _icon, _horizontalTextPosition, _shortcutIndex, _target, settings, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible).withId(id) as BeRichAttributedText
        }

        // The id and wrapText are written as raw values; all other fields go through their
        // property or settings marshallers, which know their own element serializers.
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeRichAttributedText)  {
            value.rdid.write(buffer)
            buffer.writeBool(value.wrapText)
            RdProperty.write(ctx, buffer, value._icon)
            RdOptionalProperty.write(ctx, buffer, value._horizontalTextPosition)
            RdProperty.write(ctx, buffer, value._shortcutIndex)
            RdProperty.write(ctx, buffer, value._target)
            BeTextSettings.write(ctx, buffer, value.settings)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            RdOptionalProperty.write(ctx, buffer, value._text)
        }

        // Labels are printed through the indenting printer and values through the outer printer.
        // text is listed first here, which differs from the wire order but has no effect on
        // serialization.
        private fun printProperties(value: BeRichAttributedText, printer: PrettyPrinter, indent: PrettyPrinter): Unit {
            indent.print("text = "); value._text.print(printer); indent.println()
            indent.print("wrapText = "); value.wrapText.print(printer); indent.println()
            indent.print("icon = "); value._icon.print(printer); indent.println()
            indent.print("horizontalTextPosition = "); value._horizontalTextPosition.print(printer); indent.println()
            indent.print("shortcutIndex = "); value._shortcutIndex.print(printer); indent.println()
            indent.print("target = "); value._target.print(printer); indent.println()
            indent.print("settings = "); value.settings.print(printer); indent.println()
            indent.print("enabled = "); value._enabled.print(printer); indent.println()
            indent.print("controlId = "); value._controlId.print(printer); indent.println()
            indent.print("uniqueId = "); value._uniqueId.print(printer); indent.println()
            indent.print("dataId = "); value._dataId.print(printer); indent.println()
            indent.print("focusable = "); value._focusable.print(printer); indent.println()
            indent.print("tooltip = "); value._tooltip.print(printer); indent.println()
            indent.print("focus = "); value._focus.print(printer); indent.println()
            indent.print("visible = "); value._visible.print(printer); indent.println()
        }

        // Polymorphic so any IconModel subtype can be sent. It is nullable because the default
        // icon value is null.
        private val iconModelNullableSerializer = AbstractPolymorphic(IconModel).nullable()

        private val stringSerializer = FrameworkMarshallers.String
        
        // Used only for the tooltip, whose default is null; target and controlId use the non-null
        // serializer.
        private val stringNullableSerializer = FrameworkMarshallers.String.nullable()
    }

    /**
     * wrapText is a plain Boolean and is copied as is. Every property and settings are deep
     * cloned, so the copy shares no property objects with the source.
     */
    override fun deepClone(): BeRichAttributedText   {
        return BeRichAttributedText(
            _text.deepClonePolymorphic(),
            wrapText,
            _icon.deepClonePolymorphic(),
            _horizontalTextPosition.deepClonePolymorphic(),
            _shortcutIndex.deepClonePolymorphic(),
            _target.deepClonePolymorphic(),
            settings.deepClonePolymorphic(),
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
     * Output has the form "BeRichAttributedText (", then one indented "name = value" line per
     * field, then ")". No newline is printed after the closing parenthesis.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeRichAttributedText (")
        printer.indent {
            printProperties(this@BeRichAttributedText, printer, this)
        }
        printer.print(")")
    }

    /**
     * Exposes the same _text object typed as IOptProperty, so callers read and observe the value
     * without seeing the Rd-specific type.
     */
    val text: IOptProperty<RichAttributedTextModel> get() = _text
}
