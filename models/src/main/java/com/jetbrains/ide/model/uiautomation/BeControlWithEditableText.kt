/*
 * Models an abstract editable-text control for UI automation, built on rd reactive properties:
 * text, placeholder, text settings and optional left and right action button lists, on top of the
 * validation-aware base control with its enabled, id, focus, tooltip and visibility state. The
 * companion reads an instance whose concrete subtype id is not known locally: it reads the shared
 * fields in a fixed order, keeps the remaining bytes opaque, and builds a
 * BeControlWithEditableText_Unknown carrying the id that was read. The init block registers the
 * new children under string keys so they bind along with the control. Getters expose the protected
 * rd properties through plain reactive interfaces.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty

abstract class BeControlWithEditableText (
    protected val _text : RdProperty<String>,
    val textSettings : BeTextSettings,
    protected val _placeholder : RdProperty<String>,
    protected val _leftActions : RdOptionalProperty<List<BeAbstractButton>>,
    protected val _rightActions : RdOptionalProperty<List<BeAbstractButton>>,
    validationResult : RdOptionalProperty<ValidationResult>,
    validationStyle : RdOptionalProperty<ValidationStyle>,
    handledByParent : RdProperty<Boolean>,
    revalidate : RdSignal<ValidationTrigger>,
    enabled : RdProperty<Boolean>,
    controlId : RdProperty<String>,
    uniqueId : RdOptionalProperty<Int>,
    dataId : RdOptionalProperty<Int>,
    focusable : RdOptionalProperty<Boolean>,
    tooltip: RdProperty<String?>,
    focus : RdSignal<Unit>,
    visible : RdOptionalProperty<ControlVisibility>,
) : BeControlWithValidationOnProperty(validationResult, validationStyle, handledByParent, revalidate, enabled, controlId, uniqueId, dataId, focusable, tooltip, focus, visible) {
    companion object : IAbstractDeclaration<BeControlWithEditableText> {
        /**
         * Fields must be read in exactly the order the writer wrote them. Size is the whole
         * object's length from its start, so the leftover is start plus size minus the current
         * position: start 100, size 60, known fields ending at 140 gives 20 raw bytes.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeControlWithEditableText {
            // Recorded before the id is read, so the size arithmetic counts the id bytes too.
            val objectStartPosition = buffer.position
            val id = RdId.read(buffer)
            val text = RdProperty.read(ctx, buffer, __StringSerializer)
            val textSettings = BeTextSettings.read(ctx, buffer)
            val placeholder = RdProperty.read(ctx, buffer, __StringSerializer)
            val leftActions = RdOptionalProperty.read(ctx, buffer, __BeAbstractButtonListSerializer)
            val rightActions = RdOptionalProperty.read(ctx, buffer, __BeAbstractButtonListSerializer)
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
            val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // the rest of the object belongs to the unknown subtype and is kept as raw bytes
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            val res = BeControlWithEditableText_Unknown(text, textSettings, placeholder, leftActions, rightActions, validationResult, validationStyle, handledByParent, revalidate, enabled, controlId, uniqueId, dataId, focusable, tooltip, focus, visible, unknownId, unknownBytes)
            // Gives the rebuilt object the id read from the stream, so it pairs with the same
            // entity on the other side.
            res.withId(id)
            return res
        }


        private val __StringSerializer = FrameworkMarshallers.String
        private val __StringNullableSerializer = __StringSerializer.nullable()
        /**
         * Each list element is read polymorphically, so it can be any BeAbstractButton subtype the
         * serializers know.
         */
        private val __BeAbstractButtonListSerializer = AbstractPolymorphic(BeAbstractButton).list()
    }
    init {
        _text.optimizeNested = true
        _placeholder.optimizeNested = true
        // The key names each child during binding; textSettings is registered even though it is a
        // plain val and not a property.
        bindableChildren.add("text" to _text)
        bindableChildren.add("textSettings" to textSettings)
        bindableChildren.add("placeholder" to _placeholder)
        bindableChildren.add("leftActions" to _leftActions)
        bindableChildren.add("rightActions" to _rightActions)
    }


    /**
     * Exposed as IProperty, so callers can read, set and observe the text without depending on
     * RdProperty.
     */
    val text: IProperty<String> get() = _text

    val placeholder: IProperty<String> get() = _placeholder

    /**
     * An optional property may hold no list until one is set, unlike text and placeholder, which
     * always have a value.
     */
    val leftActions: IOptProperty<List<BeAbstractButton>> get() = _leftActions

    val rightActions: IOptProperty<List<BeAbstractButton>> get() = _rightActions
}
