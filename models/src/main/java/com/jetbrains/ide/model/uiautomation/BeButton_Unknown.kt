/*
 * Represents a button as its action, content and style, nine reactive properties and signals, an
 * RdId and a byte tail that is kept as it is. The private constructor fills the nine reactive
 * members with starting values. print and deepClone walk the members in declaration order. The
 * companion marshaller writes them in a fixed sequence that ends with the raw bytes. read always
 * throws, so instances have to be constructed directly.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * style has a default but later parameters do not, so a caller must use named arguments to leave
 * it out. The private constructor starts isMouseOver false, enabled true, controlId as an empty
 * string, tooltip null and the optional properties unset.
 */
class BeButton_Unknown(
    action: BeButtonAction,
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
    _visible: RdOptionalProperty<ControlVisibility>,
    override val unknownId: RdId, val unknownBytes: ByteArray
) : BeButton(action, content, style, _isMouseOver, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible), IUnknownInstance {
    //constructor
    private constructor(
        action: BeButtonAction,
        content: BeAbstractText,
        style: BeButtonStyle = BeButtonStyle.DEFAULT, unknownId: RdId, unknownBytes: ByteArray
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
        RdProperty<String?>(null, __StringNullableSerializer),
        RdSignal(FrameworkMarshallers.Void),
        RdOptionalProperty(ControlVisibility.marshaller),
        unknownId, unknownBytes
    )
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Only the known members are printed, and unknownId and unknownBytes never appear in the
        // output.
        printer.println("BeButton_Unknown (")
        // Inside the indent block the bare print and println calls go to printer, so each member
        // line is indented.
        printer.indent {
            print("action = "); action.print(printer); println()
            print("content = "); content.print(printer); println()
            print("style = "); style.print(printer); println()
            print("isMouseOver = "); _isMouseOver.print(printer); println()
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
    override fun deepClone(): BeButton_Unknown {
        // action, content and every reactive member are cloned. style, unknownId and the
        // unknownBytes array are passed through unchanged, so the clone and the original share one
        // array.
        return BeButton_Unknown(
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
            _visible.deepClonePolymorphic(),
            unknownId, unknownBytes
        )
    }
    
    companion object : IMarshaller<BeButton_Unknown> {
        /**
         * These serve the private constructor's controlId and tooltip properties, and the nullable
         * variant is what lets tooltip hold null.
         */
        private val __StringSerializer = FrameworkMarshallers.String
        private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
        override val _type: KClass<BeButton_Unknown> = BeButton_Unknown::class
        override val id: RdId = RdId(-7527670396858587789)
        
        /**
         * read uses neither argument and always throws NotImplementedError, hence the suppression.
         */
        @Suppress("UNUSED_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeButton_Unknown = throw NotImplementedError("Unknown instances should not be read via serializer")
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeButton_Unknown) {
            // After the rdid, the members follow the constructor's parameter order, and moving any
            // line here changes the byte layout.
            value.rdid.write(buffer)
            // action and content go through writePolymorphic, so the marshaller is picked from the
            // runtime subtype rather than the declared type.
            ctx.serializers.writePolymorphic(ctx, buffer, value.action)
            ctx.serializers.writePolymorphic(ctx, buffer, value.content)
            // style is written with writeEnum directly instead of through
            // BeButtonStyle.marshaller.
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
    			// The byte tail is appended after every known member, so it must stay the last
    			// write.
    			buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
    }
}
