/*
 * Models a search text box as a reactive UI control that is kept in sync over the rd protocol,
 * reusing every editable-text member of BeControlWithEditableText and adding only a Place value.
 * The companion object is the marshaller: write emits the id, then each property, signal and the
 * text settings in constructor order, and finally place, and read consumes them in exactly that
 * sequence to rebuild the box. The public secondary constructor builds a fresh box with default
 * values, such as empty strings, enabled true, handledByParent false and a null tooltip. print and
 * deepClone walk the same member list, so a member added to the constructor must also be added to
 * read, write, print and deepClone.
 */
package com.jetbrains.ide.model.uiautomation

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
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Search text box.
 */
class BeSearchBox private constructor(
    val place: Place = Place.Default,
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
    _focus: RdSignal<kotlin.Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeControlWithEditableText(
    _text, textSettings, _placeholder, _leftActions, _rightActions, _validationResult, _validationStyle,
    _handledByParent, _revalidate, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip,
    _focus, _visible
)
 {
    companion object : IMarshaller<BeSearchBox> {
        override val _type: KClass<BeSearchBox> = BeSearchBox::class
        
        /**
         * Fixed type id that tags this class during polymorphic serialization; both peers must use
         * the same value, so it must not change independently of the other side.
         */
        override val id: RdId get() = RdId(539600587986959341)
        
        private val stringSerializer : UniversalMarshaller<String>      = FrameworkMarshallers.String
        /**
         * Wrapping BeAbstractButton in AbstractPolymorphic writes each list element with its
         * concrete type, so subclasses of BeAbstractButton can be used as left and right actions.
         */
        private val beAbstractButtonListSerializer : ISerializer<kotlin.collections.List<BeAbstractButton>>    = list(AbstractPolymorphic(
            BeAbstractButton
        ))
        
        /**
         * Nullable string serializer used only for the tooltip, which the secondary constructor
         * starts as null.
         */
        private val stringNullableSerializer = nullable(FrameworkMarshallers.String)
        
        /**
         * Reads members in the exact order write emits them; with no field tags in the stream, any
         * mismatch shifts every later read, e.g. swapping validationStyle and handledByParent in
         * only one method would decode ValidationStyle bytes with the Bool marshaller.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeSearchBox  {
            // The id comes first because write emits value.rdid before any member.
            val _id = RdId.read(buffer)
            val _text = RdProperty.read(ctx, buffer, stringSerializer)
            // textSettings is not wrapped in a property, so it is read by its own read method
            // rather than through RdProperty.
            val textSettings = BeTextSettings.read(ctx, buffer)
            val _placeholder = RdProperty.read(ctx, buffer, stringSerializer)
            val _leftActions = RdOptionalProperty.read(ctx, buffer, beAbstractButtonListSerializer)
            val _rightActions = RdOptionalProperty.read(ctx, buffer, beAbstractButtonListSerializer)
            // ValidationResult's companion is passed directly as the serializer, while the
            // enum-like types below use their marshaller property.
            val _validationResult = RdOptionalProperty.read(ctx, buffer, ValidationResult)
            val _validationStyle = RdOptionalProperty.read(ctx, buffer, ValidationStyle.marshaller)
            val _handledByParent = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _revalidate = RdSignal.read(ctx, buffer, ValidationTrigger.marshaller)
            val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _controlId = RdProperty.read(ctx, buffer, stringSerializer)
            val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // Uses the nullable serializer so a null tooltip round-trips.
            val _tooltip = RdProperty.read(ctx, buffer, stringNullableSerializer)
            // The focus signal carries no payload, so its values use the Void marshaller.
            val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // place is read last to mirror write, even though the constructor takes it first.
            val place = buffer.readEnum<Place>()
            // withId attaches the id read at the start, so the rebuilt box carries the id that was
            // written for the source instance.
            return BeSearchBox(place, _text, textSettings, _placeholder, _leftActions, _rightActions, _validationResult, _validationStyle, _handledByParent, _revalidate, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible).withId(_id) as BeSearchBox
        }
        
        
        /**
         * Must stay in step with read: the same members, in the same order, with the same
         * serializers.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeSearchBox)  {
            value.rdid.write(buffer)
            RdProperty.write(ctx, buffer, value._text)
            // textSettings is written with BeTextSettings.write, matching the direct read in read.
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
            // The Place enum goes last, after all reactive members, matching where read expects
            // it.
            buffer.writeEnum(value.place)
        }
        
        
    }
    
    //secondary constructor
    constructor(
        place: Place = Place.Default
    ) : this(
        place,
        RdProperty<String>("", stringSerializer),
        BeTextSettings(),
        RdProperty<String>("", stringSerializer),
        RdOptionalProperty<List<BeAbstractButton>>(beAbstractButtonListSerializer),
        RdOptionalProperty<List<BeAbstractButton>>(beAbstractButtonListSerializer),
        RdOptionalProperty<ValidationResult>(ValidationResult),
        RdOptionalProperty<ValidationStyle>(ValidationStyle.marshaller),
        RdProperty<Boolean>(false, FrameworkMarshallers.Bool),
        RdSignal<ValidationTrigger>(ValidationTrigger.marshaller),
        RdProperty<Boolean>(true, FrameworkMarshallers.Bool),
        RdProperty<String>("", stringSerializer),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Int>(FrameworkMarshallers.Int),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<String?>(null, stringNullableSerializer),
        RdSignal<kotlin.Unit>(FrameworkMarshallers.Void),
        RdOptionalProperty<ControlVisibility>(ControlVisibility.marshaller)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints every member as a "name = value" line inside an indented block; place appears
        // first here, unlike the wire order where it is last.
        printer.println("BeSearchBox (")
        printer.indent {
            print("place = "); place.print(printer); println()
            print("text = "); _text.print(printer); println()
            print("textSettings = "); textSettings.print(printer); println()
            print("placeholder = "); _placeholder.print(printer); println()
            print("leftActions = "); _leftActions.print(printer); println()
            print("rightActions = "); _rightActions.print(printer); println()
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
        // Closes the block opened by the first println.
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BeSearchBox   {
        // Builds a new box from deep copies of each reactive member and textSettings, while place,
        // an enum, is passed as it is; unlike read, no withId call is made, so this code does not
        // copy the source's id onto the clone.
        return BeSearchBox(
            place,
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
            _visible.deepClonePolymorphic()
        )
    }
}
