package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * A button that stays pressed until it is clicked again, showing its content text.
 */
class BeToggleButton private constructor(
    val content: BeAbstractText,
    private val _isPressed: RdProperty<Boolean>,
    private val controlFields: BeControlFields
) : BeControl(controlFields) {
    companion object : IMarshaller<BeToggleButton> {
        override val _type: KClass<BeToggleButton> = BeToggleButton::class
        override val id: RdId get() = RdId(8160782779140588156L)

        /**
         * Wire order is id, controlFields, content, isPressed, which differs from the constructor
         * order. Write keeps exactly this order.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeToggleButton {
            val _id = RdId.read(buffer)
            val controlFields = BeControlFields.read(ctx, buffer)
            // Content is read polymorphically, so it may be any subtype of BeAbstractText.
            val content = ctx.serializers.readPolymorphic<BeAbstractText>(ctx, buffer, BeAbstractText)
            val _isPressed = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            return BeToggleButton(content, _isPressed, controlFields).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeToggleButton) {
            value.rdid.write(buffer)
            value.controlFields.write(ctx, buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.content)
            RdProperty.write(ctx, buffer, value._isPressed)
        }
    }

    /** Whether the button is pressed. */
    val isPressed: IProperty<Boolean> get() = _isPressed

    init {
        // Content is a plain value, not a property, yet it is registered as a bindable child
        // alongside isPressed.
        bindableChildren.add("content" to content)
        bindableChildren.add("isPressed" to _isPressed)
    }

    /**
     * A new button starts unpressed, with default control fields.
     */
    constructor(content: BeAbstractText) : this(content, RdProperty<Boolean>(false, FrameworkMarshallers.Bool), BeControlFields())

    override fun print(printer: PrettyPrinter) {
        printer.println("BeToggleButton (")
        printer.indent {
            print("content = "); content.print(printer); println()
            print("isPressed = "); _isPressed.print(printer); println()
            controlFields.print(printer)
        }
        printer.print(")")
    }

    override fun deepClone(): BeToggleButton = BeToggleButton(content.deepClonePolymorphic(), _isPressed.deepClonePolymorphic(), controlFields.deepClone())
}
