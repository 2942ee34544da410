/*
 * Models an expandable text box as a control whose state lives in reactive properties and signals
 * and is exchanged as a protocol object. The companion marshaller reads an object id and then
 * seventeen fields in a fixed order. It writes them back in the same order, and both sides must
 * agree on that order byte for byte. The parameterless constructor fills the same fields with
 * defaults. `print` lists every field under its label, and `deepClone` rebuilds the box from
 * copies of each field.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * The primary constructor is private, so instances come from `read`, `deepClone` or the
 * parameterless constructor. Every argument is handed to `BeControlWithEditableText` in the order
 * it arrives, and the base class holds the fields that `write`, `print` and `deepClone` read back.
 */
class BeExpandableTextBox private constructor(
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
	_visible: RdOptionalProperty<ControlVisibility>
) : BeControlWithEditableText(_text, textSettings, _placeholder, _leftActions, _rightActions, _validationResult, _validationStyle, _handledByParent, _revalidate, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible) {
	//companion
	
	companion object : IMarshaller<BeExpandableTextBox> {
		/**
		 * `_type` and `id` describe this marshaller to the framework. The fixed `id` must match
		 * the value on the other side of the protocol for the type to be recognised.
		 */
		override val _type: KClass<BeExpandableTextBox> = BeExpandableTextBox::class
		override val id: RdId get() = RdId(-1970177905479602508)
		
		@Suppress("UNCHECKED_CAST")
		override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeExpandableTextBox  {
			// The object id is read before any field because `write` emits `rdid` first. It is
			// attached to the finished object by `withId` below.
			val objectId = RdId.read(buffer)
			// Each following read consumes the next bytes of the buffer. The sequence must stay
			// identical to the one in `write`, or every later field would be parsed from the wrong
			// bytes.
			val _text = RdProperty.read(ctx, buffer, stringSerializer)
			// `textSettings` is a plain value read through its own companion rather than wrapped
			// in a property, which matches how `write` and `deepClone` handle it.
			val textSettings = BeTextSettings.read(ctx, buffer)
			val _placeholder = RdProperty.read(ctx, buffer, stringSerializer)
			// Both action lists use the polymorphic list serializer, so each button is read back
			// as its concrete subtype of `BeAbstractButton`.
			val _leftActions = RdOptionalProperty.read(ctx, buffer, beAbstractButtonListSerializer)
			val _rightActions = RdOptionalProperty.read(ctx, buffer, beAbstractButtonListSerializer)
			val _validationResult = RdOptionalProperty.read(ctx, buffer, ValidationResult)
			val _validationStyle = RdOptionalProperty.read(ctx, buffer, ValidationStyle.marshaller)
			val _handledByParent = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
			val _revalidate = RdSignal.read(ctx, buffer, ValidationTrigger.marshaller)
			val _enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
			val _controlId = RdProperty.read(ctx, buffer, stringSerializer)
			val _uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
			val _dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
			val _focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
			// The tooltip uses the nullable string serializer, so a `null` tooltip survives the
			// round trip. The default constructor starts it at `null`.
			val _tooltip = RdProperty.read(ctx, buffer, stringNullableSerializer)
			// The focus signal carries no payload, so its values are serialized with the `Void`
			// marshaller.
			val _focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
			val _visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
			// `withId` gives the rebuilt box the id read at the start, so it keeps the identity it
			// had on the writing side.
			return BeExpandableTextBox(_text, textSettings, _placeholder, _leftActions, _rightActions, _validationResult, _validationStyle, _handledByParent, _revalidate, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible).withId(objectId)
		}
		
		/**
		 * Mirrors `read` step for step. The id first, then the same seventeen fields in the same
		 * order, each through the same property, signal or settings writer.
		 */
		override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeExpandableTextBox)  {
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
		}
		/**
		 * These serializers are shared by `read`, `write` and the default constructor. Every side
		 * therefore encodes a given field with the same marshaller.
		 */
		private val stringSerializer = FrameworkMarshallers.String
		/**
		 * Wrapping `BeAbstractButton` in `AbstractPolymorphic` before `.list()` lets a list mix
		 * different button subclasses.
		 */
		private val beAbstractButtonListSerializer = AbstractPolymorphic(BeAbstractButton).list()
		private val stringNullableSerializer = FrameworkMarshallers.String.nullable()
		
	}
	//secondary constructor
	constructor(
	) : this(
		RdProperty("", stringSerializer),
		BeTextSettings(),
		RdProperty("", stringSerializer),
		RdOptionalProperty(beAbstractButtonListSerializer),
		RdOptionalProperty(beAbstractButtonListSerializer),
		RdOptionalProperty(ValidationResult.Companion),
		RdOptionalProperty(ValidationStyle.marshaller),
		RdProperty(false, FrameworkMarshallers.Bool),
		RdSignal(ValidationTrigger.marshaller),
		RdProperty(true, FrameworkMarshallers.Bool),
		RdProperty("", stringSerializer),
		RdOptionalProperty(FrameworkMarshallers.Int),
		RdOptionalProperty(FrameworkMarshallers.Int),
		RdOptionalProperty(FrameworkMarshallers.Bool),
		RdProperty<String?>(null, stringNullableSerializer),
		RdSignal(FrameworkMarshallers.Void),
		RdOptionalProperty(ControlVisibility.marshaller)
	)
	
	//pretty print
	override fun print(printer: PrettyPrinter)  {
		printer.println("BeExpandableTextBox (")
		printer.indent {
			// The field lines are produced inside the `indent` block, so they sit indented between
			// the opening label and the closing parenthesis. Both the outer printer and the
			// block's receiver are handed on to `printBoxProperties`.
			printBoxProperties(this@BeExpandableTextBox, printer, this)
		}
		// The closing parenthesis ends without a newline, leaving the caller to decide what
		// follows.
		printer.print(")")
	}
	
	// Labels go to the indented printer, property values to the outer one
	private fun printBoxProperties(box: BeExpandableTextBox, printer: PrettyPrinter, indented: PrettyPrinter) {
		// Each field is printed as label, value, then line break, in the same order used for
		// serialization. A new field needs its own three lines here.
		indented.print("text = ")
		box._text.print(printer)
		indented.println()
		indented.print("textSettings = ")
		box.textSettings.print(printer)
		indented.println()
		indented.print("placeholder = ")
		box._placeholder.print(printer)
		indented.println()
		indented.print("leftActions = ")
		box._leftActions.print(printer)
		indented.println()
		indented.print("rightActions = ")
		box._rightActions.print(printer)
		indented.println()
		indented.print("validationResult = ")
		box._validationResult.print(printer)
		indented.println()
		indented.print("validationStyle = ")
		box._validationStyle.print(printer)
		indented.println()
		indented.print("handledByParent = ")
		box._handledByParent.print(printer)
		indented.println()
		indented.print("revalidate = ")
		box._revalidate.print(printer)
		indented.println()
		indented.print("enabled = ")
		box._enabled.print(printer)
		indented.println()
		indented.print("controlId = ")
		box._controlId.print(printer)
		indented.println()
		indented.print("uniqueId = ")
		box._uniqueId.print(printer)
		indented.println()
		indented.print("dataId = ")
		box._dataId.print(printer)
		indented.println()
		indented.print("focusable = ")
		box._focusable.print(printer)
		indented.println()
		indented.print("tooltip = ")
		box._tooltip.print(printer)
		indented.println()
		indented.print("focus = ")
		box._focus.print(printer)
		indented.println()
		indented.print("visible = ")
		box._visible.print(printer)
		indented.println()
	}
	//deepClone
	override fun deepClone(): BeExpandableTextBox   {
		// Each field is cloned through `deepClonePolymorphic` and passed to the private
		// constructor in declaration order. Changes to the copy's properties or signals do not
		// reach the original box.
		return BeExpandableTextBox(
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
