package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Holds a button of a subtype this side has no class for: the known fields are parsed, and
 * unknownId and unknownBytes keep the rest so the object can be written back out.
 */
class BeAbstractButton_Unknown(
    content: BeAbstractText,
    style: BeButtonStyle,
    _isMouseOver: RdProperty<Boolean>,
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
) : BeAbstractButton(content, style, _isMouseOver, _enabled, _controlId, _uniqueId, _dataId, _focusable, _tooltip, _focus, _visible), IUnknownInstance {

    companion object : IMarshaller<BeAbstractButton_Unknown> {
        override val _type: KClass<BeAbstractButton_Unknown> = BeAbstractButton_Unknown::class
        override val id: RdId get() = RdId(-3800223243333659406L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeAbstractButton_Unknown {
            // This always throws. Without the object size, this marshaller cannot tell how many
            // trailing bytes belong to the unknown subtype.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeAbstractButton_Unknown) {
            // The field order must match what the peer's reader for this subtype expects: id,
            // content, style, the base properties, then the unparsed tail.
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
            // The tail is written raw, with no length of its own, so the peer reads these bytes as
            // its remaining fields exactly as they first arrived.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    /**
     * The unparsed bytes are left out of the printout.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BeAbstractButton_Unknown (")
        printer.indent {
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

    override fun deepClone(): BeAbstractButton_Unknown {
        // unknownId and unknownBytes are passed to the clone unchanged, so the clone writes the
        // same tail as this object.
        return BeAbstractButton_Unknown(content.deepClonePolymorphic(), style.deepClonePolymorphic(), _isMouseOver.deepClonePolymorphic(), _enabled.deepClonePolymorphic(), _controlId.deepClonePolymorphic(), _uniqueId.deepClonePolymorphic(), _dataId.deepClonePolymorphic(), _focusable.deepClonePolymorphic(), _tooltip.deepClonePolymorphic(), _focus.deepClonePolymorphic(), _visible.deepClonePolymorphic(), unknownId, unknownBytes)
    }
}
