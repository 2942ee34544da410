/*
 * BeSpinner models a spinner control as an integer value property with fixed minValue, maxValue
 * and step bounds, on top of the validation, enabled, id, focus, tooltip and visibility members it
 * passes to BeControlWithValidationOnProperty. The companion marshaller writes and reads every
 * field in one fixed sequence, and a peer relies on that sequence to rebuild the instance. The
 * public constructor creates fresh properties with defaults: value 0, handledByParent false,
 * enabled true, an empty controlId, a null tooltip and every optional property unset. deepClone
 * copies each property, and print renders all fields in serialization order.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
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
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The constructor is private, so instances come only from the public constructor, from the
 * companion's read or from deepClone. minValue, maxValue and step are plain Ints rather than
 * reactive properties, so they are fixed once the instance is built and travel only inside its
 * serialized form.
 */
class BeSpinner private constructor(
    private val _value: RdProperty<Int>,
    val minValue: Int,
    val maxValue: Int,
    val step: Int = 1,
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
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControlWithValidationOnProperty(_validationResult, _validationStyle, _handledByParent, _revalidate, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible) {
    /**
     * The companion is the marshaller for this type, so BeSpinner itself can be passed wherever an
     * IMarshaller<BeSpinner> is expected.
     */
    companion object : IMarshaller<BeSpinner> {
        override val _type: KClass<BeSpinner> = BeSpinner::class
        /**
         * This constant identifies the type on the wire and must stay the same on both ends.
         */
        override val id: RdId get() = RdId(561499373175171L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeSpinner  {
            // The entity's own id is read first, but it is attached only after construction,
            // through withId.
            val id = RdId.read(buffer)
            // Inherited members are read before the spinner's own fields, in exactly the order
            // write emits them; moving any one of them misaligns every field after it.
            val _validationResult = RdOptionalProperty.read(ctx, buffer, ValidationResult)
            val _validationStyle = RdOptionalProperty.read(ctx, buffer, ValidationStyle.marshaller)
            val _handledByParent = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _revalidate = RdSignal.read(ctx, buffer, ValidationTrigger.marshaller)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // _value comes after all inherited members and before the three bounds.
            val _value = RdProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            // The bounds are raw ints, so their order here must match the three writeInt calls.
            val minValue = buffer.readInt()
            val maxValue = buffer.readInt()
            val step = buffer.readInt()
            // withId gives the rebuilt instance the id read from the buffer, so it corresponds to
            // the sender's entity.
            return BeSpinner(_value, minValue, maxValue, step, _validationResult, _validationStyle, _handledByParent, _revalidate, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible).withId(id)
        }
        
        
        /**
         * Write mirrors read field for field: first the id, then the inherited members, then
         * value, then the bounds.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeSpinner)  {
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
            RdProperty.write(ctx, buffer, value._value)
            // For minValue 0, maxValue 10 and step 2, the buffer ends with the ints 0, 10 and 2
            // right after the value property.
            buffer.writeInt(value.minValue)
            buffer.writeInt(value.maxValue)
            buffer.writeInt(value.step)
        }
        
        /**
         * These serializers are companion members, so read and the public constructor share the
         * same String and nullable-String marshallers.
         */
        private val __StringSerializer = FrameworkMarshallers.String
        private val __StringNullableSerializer = __StringSerializer.nullable()
        
    }
    /**
     * Callers get the property through IProperty<Int>, so they can read, set and observe it
     * without seeing the RdProperty type.
     */
    val value: IProperty<Int> get() = _value
    
    init {
        // This runs inside construction, so the flag is set before the property can be bound.
        _value.optimizeNested = true
    }
    
    init {
        // Registering under the name "value" makes _value bind and unbind together with the rest
        // of the control's bindable children.
        bindableChildren.add("value" to _value)
    }
    
    //constructor
    constructor(minValue: Int, maxValue: Int, step: Int = 1) : this(
        RdProperty(0, FrameworkMarshallers.Int),
        minValue,
        maxValue,
        step,
        RdOptionalProperty(ValidationResult),
        RdOptionalProperty(ValidationStyle.marshaller),
        RdProperty(false, FrameworkMarshallers.Bool),
        RdSignal(ValidationTrigger.marshaller),
        RdProperty(true, FrameworkMarshallers.Bool),
        RdProperty("", __StringSerializer),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdProperty(null, __StringNullableSerializer),
        RdSignal(FrameworkMarshallers.Void),
        RdOptionalProperty(ControlVisibility.marshaller)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Output is an opening line, one indented line per field, and a closing parenthesis.
        printer.println("BeSpinner (")
        printer.indent {
            print("value = "); _value.print(printer); println()
            print("minValue = "); minValue.print(printer); println()
            print("maxValue = "); maxValue.print(printer); println()
            // qualified so the spinner's step is printed, not the printer's own
            print("step = "); this@BeSpinner.step.print(printer); println()
            // The inherited members are listed after step, in the same order the marshaller uses.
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
        // print rather than println is used here, so whatever the caller prints next continues on
        // the closing line.
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BeSpinner   {
        // Each property is copied through deepClonePolymorphic while the three bounds are passed
        // as they are; withId is not called, so the clone does not take this instance's id.
        return BeSpinner(
            _value.deepClonePolymorphic(),
            minValue,
            maxValue,
            step,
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
            _visible.deepClonePolymorphic()
        )
    }
}
