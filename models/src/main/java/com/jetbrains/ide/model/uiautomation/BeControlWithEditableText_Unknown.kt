/*
 * Represents an editable-text control whose concrete subtype id was not recognized on this side.
 * It keeps the known base fields as live properties and signals and holds the rest of the payload
 * as raw bytes. The secondary constructor fills every base field with a default, deepClone copies
 * each field polymorphically, and print renders the fields by name. The companion marshaller only
 * writes: it emits the rd id, then the base fields in a fixed order, then the saved bytes
 * verbatim. Its read throws, so instances are expected to come from an unknown-instance read path
 * instead.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * unknownId is the subtype id that was not recognized, and unknownBytes holds the payload tail
 * that followed the known fields; the companion's write replays those bytes unchanged after the
 * known fields.
 */
class BeControlWithEditableText_Unknown (
    _text: RdProperty<String>,
    textSettings: BeTextSettings,
    _placeholder: RdProperty<String>,
    _leftActions: RdOptionalProperty<List<BeAbstractButton>>,
    _rightActions: RdOptionalProperty<List<BeAbstractButton>>,
    _validationResult: RdOptionalProperty<ValidationResult>,
    _validationStyle: RdOptionalProperty<ValidationStyle>,
    _handledByParent: RdProperty<Boolean>,
    _revalidate: RdSignal<ValidationTrigger>,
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
)  : BeControlWithEditableText(_text, textSettings, _placeholder, _leftActions, _rightActions, _validationResult, _validationStyle, _handledByParent, _revalidate, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible), IUnknownInstance {

    /**
     * Builds an instance from only the unknown id and bytes. Text, placeholder and controlId start
     * as empty strings, handledByParent as false, enabled as true and tooltip as null. Every
     * optional property starts without a value, and each field uses the serializers kept in the
     * companion.
     */
    constructor(
        unknownId: RdId,
        unknownBytes: ByteArray
    ) : this(
        RdProperty<String>("", __StringSerializer),
        BeTextSettings(),
        RdProperty<String>("", __StringSerializer),
        RdOptionalProperty<List<BeAbstractButton>>(__BeAbstractButtonListSerializer),
        RdOptionalProperty<List<BeAbstractButton>>(__BeAbstractButtonListSerializer),
        RdOptionalProperty<ValidationResult>(ValidationResult),
        RdOptionalProperty<ValidationStyle>(ValidationStyle.marshaller),
        RdProperty<Boolean>(false, FrameworkMarshallers.Bool),
        RdSignal<ValidationTrigger>(ValidationTrigger.marshaller),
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

    override fun deepClone(): BeControlWithEditableText_Unknown  {
        // Each reactive field and textSettings is cloned through deepClonePolymorphic, so the copy
        // gets fresh properties and signals. unknownId and the unknownBytes array are passed as
        // the same references, so the clone shares that byte array with the original.
        return BeControlWithEditableText_Unknown(
            _text.deepClonePolymorphic(),
            textSettings.deepClonePolymorphic(),
            _placeholder.deepClonePolymorphic(),
            _leftActions.deepClonePolymorphic(),
            _rightActions.deepClonePolymorphic(),
            _validationResult.deepClonePolymorphic(),
            _validationStyle.deepClonePolymorphic(),
            _handledByParent.deepClonePolymorphic(),
            _revalidate.deepClonePolymorphic(),
            _enabled.deepClonePolymorphic(),
            _controlId.deepClonePolymorphic(),
            _uniqueId.deepClonePolymorphic(),
            _dataId.deepClonePolymorphic(),
            _focusable.deepClonePolymorphic(),
            _tooltip.deepClonePolymorphic(),
            _focus.deepClonePolymorphic(),
            _visible.deepClonePolymorphic(),
            unknownId,
            unknownBytes
        )
    }

    /**
     * Prints the class name, then the fields indented one per line through printProperties, then a
     * closing parenthesis on the last line.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BeControlWithEditableText_Unknown (")
        printer.indent {
            printProperties(this)
        }
        printer.print(")")
    }

    /**
     * Prints each field as a labelled value using that field's own print, in the same order the
     * marshaller writes them. Labels drop the leading underscore of the backing field.
     */
    private fun printProperties(printer: PrettyPrinter) {
        printer.print("text = ")
        _text.print(printer)
        printer.println()
        printer.print("textSettings = ")
        textSettings.print(printer)
        printer.println()
        printer.print("placeholder = ")
        _placeholder.print(printer)
        printer.println()
        printer.print("leftActions = ")
        _leftActions.print(printer)
        printer.println()
        printer.print("rightActions = ")
        _rightActions.print(printer)
        printer.println()
        printer.print("validationResult = ")
        _validationResult.print(printer)
        printer.println()
        printer.print("validationStyle = ")
        _validationStyle.print(printer)
        printer.println()
        printer.print("handledByParent = ")
        _handledByParent.print(printer)
        printer.println()
        printer.print("revalidate = ")
        _revalidate.print(printer)
        printer.println()
        printer.print("enabled = ")
        _enabled.print(printer)
        printer.println()
        printer.print("controlId = ")
        _controlId.print(printer)
        printer.println()
        printer.print("uniqueId = ")
        _uniqueId.print(printer)
        printer.println()
        printer.print("dataId = ")
        _dataId.print(printer)
        printer.println()
        printer.print("focusable = ")
        _focusable.print(printer)
        printer.println()
        printer.print("tooltip = ")
        _tooltip.print(printer)
        printer.println()
        printer.print("focus = ")
        _focus.print(printer)
        printer.println()
        printer.print("visible = ")
        _visible.print(printer)
        printer.println()
    }

    /**
     * Marshaller for this class under a fixed id; write is usable while read always throws.
     */
    companion object : IMarshaller<BeControlWithEditableText_Unknown> {
        override val _type: KClass<BeControlWithEditableText_Unknown> = BeControlWithEditableText_Unknown::class

        /**
         * The getter builds the same constant id on every access.
         */
        override val id: RdId get() = RdId(-7087372055004448407)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeControlWithEditableText_Unknown  {
            // This read has no payload size, which is needed to tell the known fields apart from
            // the trailing bytes. Instances are instead built by readUnknownInstance methods like
            // the one in BeControlWithEvents, which receive a size and split off the remainder.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * Writes the rd id first, then each base field in declaration order, then the unknown
         * bytes. Any reader must consume the fields in exactly this order, so moving a line
         * changes the wire layout.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeControlWithEditableText_Unknown)  {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._text)
            BeTextSettings.write(ctx, buffer, value.textSettings)
            RdProperty.write(ctx, buffer, value._placeholder)
            RdOptionalProperty.write(ctx, buffer, value._leftActions)
            RdOptionalProperty.write(ctx, buffer, value._rightActions)
            RdOptionalProperty.write(ctx, buffer, value._validationResult)
            RdOptionalProperty.write(ctx, buffer, value._validationStyle)
            RdProperty.write(ctx, buffer, value._handledByParent)
            RdSignal.write(ctx, buffer, value._revalidate)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            // The raw write adds no length prefix, so a receiver has to bound the object with a
            // size it gets separately, as readUnknownInstance does with its size argument.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }

        /**
         * These serializers are shared with the secondary constructor: a plain string one, a
         * polymorphic list of buttons, and a nullable string used for the tooltip.
         */
        private val __StringSerializer: UniversalMarshaller<String> = FrameworkMarshallers.String
        private val __BeAbstractButtonListSerializer: ISerializer<List<BeAbstractButton>> = AbstractPolymorphic(BeAbstractButton).list()
        private val __StringNullableSerializer: ISerializer<String?> = FrameworkMarshallers.String.nullable()
    }
}
