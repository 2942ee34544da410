package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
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
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The unknownId overrides IUnknownInstance, and unknownBytes is the undecoded tail appended on
 * write.
 */
class BeControlWithValidationOnProperty_Unknown (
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
    val unknownBytes: ByteArray
)  : BeControlWithValidationOnProperty (
    _validationResult,
    _validationStyle,
    _handledByParent,
    _revalidate,
    _enabled,
    _controlId,
    _uniqueId,
    _dataId,
    _focusable,
    _tooltip,
    _focus,
    _visible
), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<BeControlWithValidationOnProperty_Unknown> {
        /**
         * The runtime class this marshaller handles.
         */
        override val _type: KClass<BeControlWithValidationOnProperty_Unknown> = BeControlWithValidationOnProperty_Unknown::class
        
        /**
         * The fixed type id under which this marshaller is identified.
         */
        @Suppress("UNCHECKED_CAST")
        override val id: RdId get() = RdId(8516287355941186789L)
        
        /**
         * Reading through this marshaller always fails. A proper read needs the unknown id and
         * payload size that only readUnknownInstance receives.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeControlWithValidationOnProperty_Unknown  {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        /**
         * Writes fields in exactly the order readUnknownInstance reads them, so a payload read as
         * unknown can be sent on with the same layout.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeControlWithValidationOnProperty_Unknown)  {
            // The entity id goes first, matching RdId.read at the start of readUnknownInstance.
            value.rdid.write(buffer)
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
            // The preserved tail is written last. It mirrors readByteArrayRaw, which read it with
            // a length derived from the payload size.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
        /**
         * These serializers supply the default controlId and tooltip properties in the private
         * secondary constructor.
         */
        private val stringSerializer: UniversalMarshaller<String> = FrameworkMarshallers.String
        private val stringNullableSerializer: ISerializer<String?> = FrameworkMarshallers.String.nullable()
    }
    //secondary constructor
    private constructor(
        unknownId: RdId,
        unknownBytes: ByteArray
    ) : this(
        RdOptionalProperty(ValidationResult),
        RdOptionalProperty(ValidationStyle.marshaller),
        RdProperty(false, FrameworkMarshallers.Bool),
        RdSignal(ValidationTrigger.marshaller),
        RdProperty(true, FrameworkMarshallers.Bool),
        RdProperty("", stringSerializer),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdProperty(null, stringNullableSerializer),
        RdSignal(FrameworkMarshallers.Void),
        RdOptionalProperty(ControlVisibility.marshaller),
        unknownId,
        unknownBytes
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Only the named members are printed, while unknownId and unknownBytes are left out of the
        // output.
        printer.println("BeControlWithValidationOnProperty_Unknown (")
        printer.indent {
            print("validationResult = "); _validationResult.print(printer); println()
            print("validationStyle = "); _validationStyle.print(printer); println()
            print("handledByParent = "); _handledByParent.print(printer); println()
            print("revalidate = "); _revalidate.print(printer); println()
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
    override fun deepClone(): BeControlWithValidationOnProperty_Unknown   {
        // Each reactive member is cloned through deepClonePolymorphic. unknownId and the
        // unknownBytes array are passed by reference, so the clone and the original share the same
        // byte array.
        return BeControlWithValidationOnProperty_Unknown(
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
}
