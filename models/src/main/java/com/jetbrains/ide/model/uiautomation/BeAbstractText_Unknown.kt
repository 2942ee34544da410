/*
 * Represents a BeAbstractText whose concrete subtype id was not recognised. It holds all the known
 * base fields plus the original type id and the raw bytes that followed them. Instances are built
 * by BeAbstractText.readUnknownInstance. The companion marshaller writes them back out field by
 * field in the same order and then appends the saved bytes, so the unrecognised part passes
 * through unchanged. print and deepClone cover the known fields, and the clone keeps the same
 * unknownId and byte array.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * unknownId is the type id read from the wire and overrides the IUnknownInstance member;
 * unknownBytes is the tail that this side cannot interpret.
 */
class BeAbstractText_Unknown (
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
    _visible: RdOptionalProperty<ControlVisibility>,
    override val unknownId: RdId,
    val unknownBytes : ByteArray
) : BeAbstractText(wrapText, _icon, _horizontalTextPosition, _shortcutIndex, _target, settings, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<BeAbstractText_Unknown> {
        override val _type: KClass<BeAbstractText_Unknown> = BeAbstractText_Unknown::class
        /**
         * This is the marshaller's own fixed id, separate from the unknownId carried by any
         * instance.
         */
        override val id: RdId get() = RdId(2616280712651825456)
        
        /**
         * Reading through this marshaller always throws, because the object length needed to split
         * off the unknown tail is only supplied to readUnknownInstance.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeAbstractText_Unknown  {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        /**
         * Writes the id first, then each field in exactly the order readUnknownInstance reads
         * them; reordering either side would misalign every later field.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeAbstractText_Unknown)  {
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
            // The raw bytes go out with no length prefix, which matches how the reader sized them
            // from the enclosing object length.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        /**
         * These serializers feed the default values built by the private secondary constructor: a
         * null icon, a shortcut index of -1, an empty target and control id, enabled set to true,
         * a null tooltip, and empty optional properties.
         */
        private val __IconModelNullableSerializer = AbstractPolymorphic(IconModel).nullable()
        private val __StringSerializer = FrameworkMarshallers.String
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
    }
    
    //secondary constructor
    private constructor(
        wrapText: Boolean,
        unknownId: RdId,
        unknownBytes: ByteArray
    ) : this(
        wrapText,
        RdProperty<IconModel?>(null, __IconModelNullableSerializer),
        RdOptionalProperty<BeTextHorizontalPosition>(BeTextHorizontalPosition.marshaller),
        RdProperty<Int>(-1, FrameworkMarshallers.Int),
        RdProperty<String>("", __StringSerializer),
        BeTextSettings(),
        RdProperty<Boolean>(true, FrameworkMarshallers.Bool),
        RdProperty<String>("", __StringSerializer),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<String?>(null, __StringNullableSerializer),
        RdSignal<Unit>(FrameworkMarshallers.Void),
        RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller),
        unknownId,
        unknownBytes
    )
    
    /**
     * The output lists only the known fields, each on its own indented line inside the
     * parentheses; unknownId and unknownBytes are not printed.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeAbstractText_Unknown (")
        printer.indent {
            print("wrapText = "); wrapText.print(printer); println()
            print("icon = "); _icon.print(printer); println()
            print("horizontalTextPosition = "); _horizontalTextPosition.print(printer); println()
            print("shortcutIndex = "); _shortcutIndex.print(printer); println()
            print("target = "); _target.print(printer); println()
            print("settings = "); settings.print(printer); println()
            print("enabled = "); _enabled.print(printer); println()
            print("controlId = "); _controlId.print(printer); println()
            print("uniqueId = "); _uniqueId.print(printer); println()
            print("dataId = "); _dataId.print(printer); println()
            print("focusable = "); _focusable.print(printer); println()
            print("tooltip = "); _tooltip.print(printer); println()
            print("focus = "); _focus.print(printer); println()
            print("visible = "); _visible.print(printer); println()
        }
        // The closing parenthesis is printed without a newline, so the caller decides how the line
        // ends.
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BeAbstractText_Unknown   {
        // Each reactive member is cloned separately, while wrapText, unknownId and the
        // unknownBytes array are passed as they are, so the clone and its source share that array.
        return BeAbstractText_Unknown(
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
            _visible.deepClonePolymorphic(),
            unknownId, unknownBytes
        )
    }
}
