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
 * A radio button with its description.
 */
class BeRadioButton private constructor(
    val description: BeAbstractText,
    private val _isChecked: RdProperty<Boolean>,
    private val controlFields: BeControlFields
) : BeControl(controlFields) {
    /**
     * Marshaller for the radio button. The wire order is id, control fields, description, then
     * isChecked.
     */
    companion object : IMarshaller<BeRadioButton> {
        override val _type: KClass<BeRadioButton> = BeRadioButton::class
        override val id: RdId get() = RdId(2046407925493827959L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeRadioButton {
            val _id = RdId.read(buffer)
            val controlFields = BeControlFields.read(ctx, buffer)
            // The description is written with its concrete type, so any BeAbstractText subtype can
            // be read back.
            val description = ctx.serializers.readPolymorphic<BeAbstractText>(ctx, buffer, BeAbstractText)
            val _isChecked = RdProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            return BeRadioButton(description, _isChecked, controlFields).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeRadioButton) {
            value.rdid.write(buffer)
            value.controlFields.write(ctx, buffer)
            ctx.serializers.writePolymorphic(ctx, buffer, value.description)
            RdProperty.write(ctx, buffer, value._isChecked)
        }
    }

    val isChecked: IProperty<Boolean> get() = _isChecked

    init {
        // The description and the checked state both bind with the button.
        bindableChildren.add("description" to description)
        bindableChildren.add("isChecked" to _isChecked)
    }

    /**
     * A new button starts unchecked with default control fields.
     */
    constructor(description: BeAbstractText) : this(
        description,
        RdProperty<Boolean>(false, FrameworkMarshallers.Bool),
        BeControlFields()
    )

    override fun print(printer: PrettyPrinter) {
        printer.println("BeRadioButton (")
        printer.indent {
            print("description = "); description.print(printer); println()
            print("isChecked = "); _isChecked.print(printer); println()
            controlFields.print(printer)
        }
        printer.print(")")
    }

    /**
     * The description and checked property are cloned polymorphically. Control fields are cloned
     * too.
     */
    override fun deepClone(): BeRadioButton = BeRadioButton(
        description.deepClonePolymorphic(),
        _isChecked.deepClonePolymorphic(),
        controlFields.deepClone()
    )
}
