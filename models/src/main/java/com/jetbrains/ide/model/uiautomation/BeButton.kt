/*
 * Models a button for the rd protocol by pairing a polymorphic action with the text, style and
 * reactive control state that BeAbstractButton holds. The companion serializes a button field by
 * field: write emits the id, content, style, each property and signal, then the action, and read
 * consumes them in that same order before attaching the id to the new instance. When the wire
 * carries a subtype id this side does not know, readUnknownInstance builds a BeButton_Unknown and
 * keeps the rest of its payload as raw bytes. The public constructor supplies fresh default state,
 * and init registers the action so it binds together with the button.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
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
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The protected constructor takes every reactive part ready-made, so deserialization and deepClone
 * can pass in read or cloned instances instead of fresh defaults.
 */
open class BeButton protected constructor(
    val action: BeButtonAction,
    content: BeAbstractText,
    style: BeButtonStyle = BeButtonStyle.DEFAULT,
    _isMouseOver: RdProperty<Boolean>,
    _enabled: RdProperty<Boolean>,
    _controlId: RdProperty<String>,
    _uniqueId: RdOptionalProperty<Int>,
    _dataId: RdOptionalProperty<Int>,
    _focusable: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<String?>,
    _focus: RdSignal<Unit>,
    _visible: RdOptionalProperty<ControlVisibility>
) : BeAbstractButton(content,style,_isMouseOver,_enabled,_controlId,_uniqueId,_dataId,_focusable,_tooltip,_focus,_visible)
 {
    
    companion object : IMarshaller<BeButton>, IAbstractDeclaration<BeButton> {
        override val _type: KClass<BeButton> = BeButton::class
        /**
         * Fixed wire identifier for this type, used to pick this marshaller when a polymorphic
         * value is read.
         */
        override val id: com.jetbrains.rd.framework.RdId get() = RdId(18112401261192)
        
        
        /**
         * Each read must match the matching write call in position and serializer, because the
         * buffer carries no field names.
         */
        @Suppress("UNCHECKED_CAST", "DuplicatedCode")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeButton  {
            // The id comes first because write emits rdid before any field.
            val _id = RdId.read(buffer)
            // Content is read polymorphically, so the concrete text subclass is resolved from the
            // type id stored ahead of it.
            val content = ctx.serializers.readPolymorphic(ctx, buffer, BeAbstractText) as BeAbstractText
            val style = buffer.readEnum<BeButtonStyle>()
            val isMouseOver = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // The action is read last because write emits it after the visibility property.
            val action = ctx.serializers.readPolymorphic(ctx, buffer, BeButtonAction) as BeButtonAction
            return BeButton(action, content, style, isMouseOver, enabled, controlId, uniqueId, dataId, focusable, tooltip, focus, visible).withId(_id)
        }
        
        /**
         * Reordering or adding a call here without the same change in read shifts every later
         * field and misreads the rest of the buffer.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeButton)  {
            value.rdid.write(buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.content)
            buffer.writeEnum(value.style)
            RdProperty.write(ctx, buffer, value._isMouseOver)
            RdProperty.write(ctx, buffer, value._enabled)
            RdProperty.write(ctx, buffer, value._controlId)
            RdOptionalProperty.write(ctx, buffer, value._uniqueId)
            RdOptionalProperty.write(ctx, buffer, value._dataId)
            RdOptionalProperty.write(ctx, buffer, value._focusable)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdSignal.write(ctx, buffer, value._focus)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            ctx.serializers.writePolymorphic(ctx, buffer, value.action)
        }
        
        
        /**
         * The position is captured before the id so that size, which covers this whole instance,
         * can be measured from its start.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeButton {
            val position = buffer.position
            val _id= RdId.read(buffer)
            val action = ctx.serializers.readPolymorphic(ctx, buffer, BeButtonAction) as BeButtonAction
            val content = ctx.serializers.readPolymorphic(ctx, buffer, BeAbstractText) as BeAbstractText
            val style = buffer.readEnum<BeButtonStyle>()
            val isMouseOver = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val enabled = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val controlId = RdProperty.read(ctx, buffer, __StringSerializer)
            val uniqueId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val dataId = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val focusable = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val tooltip = RdProperty.read(ctx, buffer, __StringNullableSerializer)
            val focus = RdSignal.read(ctx, buffer, FrameworkMarshallers.Void)
            val visible = RdOptionalProperty.read(ctx, buffer, ControlVisibility.marshaller)
            // the rest of the unknown subtype's data is kept as raw bytes
            val unknownBytes = ByteArray(position + size - buffer.position).also{ buffer.readByteArrayRaw(it) }
            val __result = BeButton_Unknown(action, content, style, isMouseOver, enabled, controlId, uniqueId, dataId, focusable, tooltip, focus, visible, unknownId, unknownBytes)
            return __result.withId(_id) as BeButton
        }
        
        /**
         * controlId uses the plain string marshaller, while tooltip needs the nullable variant
         * because its value may be null.
         */
        private val __StringSerializer: UniversalMarshaller<String> = FrameworkMarshallers.String
        private val __StringNullableSerializer: ISerializer<String?> = FrameworkMarshallers.String.nullable()
    }
    
    /**
     * A new button starts not hovered, enabled, with an empty controlId, a null tooltip and the
     * optional properties unset.
     */
    constructor(
        action: BeButtonAction,
        content: BeAbstractText,
        style: BeButtonStyle = BeButtonStyle.DEFAULT
    ) : this(
        action,
        content,
        style,
        RdProperty(false, FrameworkMarshallers.Bool),
        RdProperty(true, FrameworkMarshallers.Bool),
        RdProperty("", __StringSerializer),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Int),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdProperty(null, __StringNullableSerializer),
        RdSignal(FrameworkMarshallers.Void),
        RdOptionalProperty(ControlVisibility.marshaller),
    )
    
    
    
    /**
     * Registering the action as a bindable child means it is bound along with the button, so its
     * click signal becomes usable over the protocol.
     */
    init {
        bindableChildren.add("action" to action)
    }
    
    /**
     * Prints the action, the content, the style and then the properties and signals, each on its
     * own indented line.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BeButton (")
        printer.indent {
            print("action = ")
            action.print(printer)
            println()
            print("content = ")
            content.print(printer)
            println()
            print("style = ")
            style.print(printer)
            println()
            print("isMouseOver = ")
            _isMouseOver.print(printer)
            println()
            print("enabled = ")
            _enabled.print(printer)
            println()
            print("controlId = ")
            _controlId.print(printer)
            println()
            print("uniqueId = ")
            _uniqueId.print(printer)
            println()
            print("dataId = ")
            _dataId.print(printer)
            println()
            print("focusable = ")
            _focusable.print(printer)
            println()
            print("tooltip = ")
            _tooltip.print(printer)
            println()
            print("focus = ")
            _focus.print(printer)
            println()
            print("visible = ")
            _visible.print(printer)
            println()
        }
        printer.print(")")
    }
    /**
     * Every reactive part and both polymorphic children are cloned through deepClonePolymorphic.
     * The style enum is passed as it is. The clone is built without calling withId, so it does not
     * carry this button's rdid.
     */
    override fun deepClone(): BeButton   {
        return BeButton(
            action.deepClonePolymorphic(),
            content.deepClonePolymorphic(),
            style,
            _isMouseOver.deepClonePolymorphic(),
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
