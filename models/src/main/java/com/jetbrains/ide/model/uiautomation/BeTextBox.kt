/*
 * Defines a text-input model entity that adds a settings object and an optional list of completion
 * items to the editable-text control fields it inherits. Its companion object is the marshaller:
 * read rebuilds an instance from a buffer field by field, and write emits the same fields in the
 * same order, so the two must stay in step. Inherited fields are written first and the two own
 * fields last. The public constructor fills every inherited field with a default, and deepClone
 * copies each field one by one into a new instance.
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
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Model entity that represents an input of a text and can contain completion items
 */
class BeTextBox private constructor(
    val settings: BeTextBoxSettings,
    private val _completionItems: RdOptionalProperty<List<BeCompletionElement>>,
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
) : BeControlWithEditableText(
    _text, textSettings,
    _placeholder, _leftActions, _rightActions,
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
    _visible) {
    //companion
    
    companion object : IMarshaller<BeTextBox> {
        /**
         * Returns the same fixed constant on every call; it is the id this marshaller reports for
         * the type, so it must not be changed independently of whatever reads it on the other
         * side.
         */
        override val id: RdId get() = RdId(561499959747784L)
        
        /**
         * The type object reports this class itself.
         */
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<BeTextBox> = BeTextBox::class
        
        /**
         * Element serializer for the completion-item list; elements are handled polymorphically,
         * so each list entry may be any subtype of BeCompletionElement.
         */
        @Suppress("unused")
        private val __BeCompletionElementListSerializer = AbstractPolymorphic(BeCompletionElement).list()
        
        /**
         * Shared marshaller for the non-null string properties: text, placeholder and controlId.
         */
        @Suppress("unused")
        private val __StringSerializer = FrameworkMarshallers.String
        
        /**
         * The same polymorphic list serializer shape, used for both leftActions and rightActions.
         */
        @Suppress("unused")
        private val __BeAbstractButtonListSerializer = AbstractPolymorphic(BeAbstractButton).list()
        
        /**
         * Nullable variant needed only by tooltip, whose default value is null.
         */
        @Suppress("unused")
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        
        /**
         * Prints one "name = value" line per field, starting with the two own fields; this order
         * is only for display and differs from the wire order used by read and write.
         */
        private fun printFields(box: BeTextBox, printer: PrettyPrinter, indent: PrettyPrinter) {
            indent.print("settings = "); box.settings.print(printer); indent.println()
            indent.print("completionItems = "); box._completionItems.print(printer); indent.println()
            indent.print("text = "); box._text.print(printer); indent.println()
            indent.print("textSettings = "); box.textSettings.print(printer); indent.println()
            indent.print("placeholder = "); box._placeholder.print(printer); indent.println()
            indent.print("leftActions = "); box._leftActions.print(printer); indent.println()
            indent.print("rightActions = "); box._rightActions.print(printer); indent.println()
            indent.print("validationResult = "); box._validationResult.print(printer); indent.println()
            indent.print("validationStyle = "); box._validationStyle.print(printer); indent.println()
            indent.print("handledByParent = "); box._handledByParent.print(printer); indent.println()
            indent.print("revalidate = "); box._revalidate.print(printer); indent.println()
            indent.print("enabled = "); box._enabled.print(printer); indent.println()
            indent.print("controlId = "); box._controlId.print(printer); indent.println()
            indent.print("uniqueId = "); box._uniqueId.print(printer); indent.println()
            indent.print("dataId = "); box._dataId.print(printer); indent.println()
            indent.print("focusable = "); box._focusable.print(printer); indent.println()
            indent.print("tooltip = "); box._tooltip.print(printer); indent.println()
            indent.print("focus = "); box._focus.print(printer); indent.println()
            indent.print("visible = "); box._visible.print(printer); indent.println()
        }
        /**
         * Consumes the buffer in exactly the order write produces it: id, then the inherited
         * fields from text to visible, then settings, then completionItems; reading any field out
         * of order would misinterpret every byte after it.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeTextBox  {
            val id = RdId.read(buffer)
            val text = RdProperty.read(ctx, buffer, __StringSerializer)
            val textSettings = BeTextSettings.read(ctx, buffer)
            val placeholder = RdProperty.read(ctx, buffer, __StringSerializer)
            val leftActions = RdOptionalProperty.read(ctx, buffer, __BeAbstractButtonListSerializer)
            val rightActions = RdOptionalProperty.read(ctx, buffer, __BeAbstractButtonListSerializer)
            // ValidationResult is passed as its own marshaller, whereas ValidationStyle,
            // ValidationTrigger and ControlVisibility supply a separate marshaller member.
            val validationResult = RdOptionalProperty.read(ctx, buffer, ValidationResult)
            val validationStyle = RdOptionalProperty.read(ctx, buffer, ValidationStyle.marshaller)
            val handledByParent = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val revalidate = RdSignal.read(ctx, buffer, ValidationTrigger.marshaller)
            val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            // The focus signal carries no payload, so it uses the Void marshaller to match its
            // Unit value type.
            val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            val settings = BeTextBoxSettings.read(ctx, buffer)
            val completionItems = RdOptionalProperty.read(ctx, buffer, __BeCompletionElementListSerializer)
            // Arguments are reordered here to match the private constructor, which takes settings
            // and completionItems first even though they were read last.
            val res = BeTextBox(settings, completionItems, text, textSettings, placeholder, leftActions, rightActions, validationResult, validationStyle, handledByParent, revalidate, enabled, controlId, uniqueId, dataId, focusable, tooltip, focus, visible)
            // Gives the rebuilt entity the id that was read from the buffer instead of leaving it
            // without one.
            res.withId(id)
            return res
        }
        
        /**
         * Mirror of read: each line here must have a matching read call in the same position with
         * a compatible marshaller.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeTextBox)  {
            // The id goes first because read starts with RdId.read.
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
            // settings and completionItems come after all inherited fields; read expects them in
            // this position.
            BeTextBoxSettings.write(ctx, buffer, value.settings)
            RdOptionalProperty.write(ctx, buffer, value._completionItems)
        }
        
        
    }
    //fields
    val completionItems: IOptProperty<List<BeCompletionElement>> get() = _completionItems
    //initializer
    init {
        // Registers the two own members as bindable children under these names. In Kotlin the base
        // class initializes before this block runs, so anything the base class does in its own
        // initialization happens first.
        bindableChildren.add("settings" to settings)
        bindableChildren.add("completionItems" to _completionItems)
    }
    
    /**
     * Public entry point: only settings is required, and every inherited field gets a default.
     * Text, placeholder and controlId start as "", handledByParent starts false, enabled starts
     * true and tooltip starts null. Every optional property, including completionItems, starts
     * with no value.
     */
    constructor(settings: BeTextBoxSettings): this(
        settings,
        RdOptionalProperty(__BeCompletionElementListSerializer),
        RdProperty("", __StringSerializer),
        BeTextSettings(),
        RdProperty("", __StringSerializer),
        RdOptionalProperty(__BeAbstractButtonListSerializer),
        RdOptionalProperty(__BeAbstractButtonListSerializer),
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
        RdOptionalProperty(ControlVisibility.marshaller))
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Output has the shape "BeTextBox (", the indented field lines, then ")" with no trailing
        // newline.
        printer.println("BeTextBox (")
        printer.indent {
            // this@BeTextBox is the entity being printed, while the bare this inside the lambda is
            // the indenting printer passed to the block; printFields writes labels through the
            // second and values through the first.
            printFields(this@BeTextBox, printer, this)
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): BeTextBox   {
        // Each member is copied with deepClonePolymorphic and passed to the private constructor in
        // its parameter order. Unlike read, this method does not call withId, so the copy gets no
        // id from here.
        return BeTextBox(settings.deepClonePolymorphic(), _completionItems.deepClonePolymorphic(), _text.deepClonePolymorphic(), textSettings.deepClonePolymorphic(), _placeholder.deepClonePolymorphic(), _leftActions.deepClonePolymorphic(), _rightActions.deepClonePolymorphic(), _validationResult.deepClonePolymorphic(), _validationStyle.deepClonePolymorphic(), _handledByParent.deepClonePolymorphic(), _revalidate.deepClonePolymorphic(), _enabled.deepClonePolymorphic(), _controlId.deepClonePolymorphic(), _uniqueId.deepClonePolymorphic(), _dataId.deepClonePolymorphic(), _focusable.deepClonePolymorphic(), _tooltip.deepClonePolymorphic(), _focus.deepClonePolymorphic(), _visible.deepClonePolymorphic())
    }
}
