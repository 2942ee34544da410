/*
 * Defines a check-box edit item whose checked state is a reactive optional Boolean, on top of the
 * shared fields from RdEditPropertyItem. The companion marshaller writes the base fields, then
 * initialValue, then the live property, and read takes them back in that order. The public
 * constructor starts with a new, unset property. The private constructor lets read and deepClone
 * pass in an existing one.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("unused")
class RdEditPropertyItemCheckBox private constructor(
    val initialValue: Boolean,
    private val _value: RdOptionalProperty<Boolean>,
    id: String?,
    title: String,
    binding: RdEditPropertyBinding?,
    tooltipText: String?,
    showTooltipIcon: Boolean
) : RdEditPropertyItem (
    id,
    title,
    binding,
    tooltipText,
    showTooltipIcon
)
{
    /**
     * Adding _value to bindableChildren under the key "value" ties its binding to this item, so
     * the checked state is bound whenever the item is.
     */
    init {
        _value.optimizeNested = true
        bindableChildren.add("value" to _value)
    }


    //constructor
    constructor(
        initialValue: Boolean,
        id: String?,
        title: String,
        binding: RdEditPropertyBinding?,
        tooltipText: String?,
        showTooltipIcon: Boolean
    ) : this(
        initialValue,
        RdOptionalProperty(FrameworkMarshallers.Bool),
        id,
        title,
        binding,
        tooltipText,
        showTooltipIcon
    )


    //companion
    
    companion object : IMarshaller<RdEditPropertyItemCheckBox> {
        override val _type: KClass<RdEditPropertyItemCheckBox> = RdEditPropertyItemCheckBox::class
        // Fixed type id that identifies this marshaller, so both sides must agree on it.
        override val id: RdId get() = RdId(7827219805756336698)

        // Read order must mirror write exactly: RdId, nullable id, title, nullable polymorphic
        // binding, nullable tooltip and showTooltipIcon, then initialValue and the property. Any
        // shift would misread every later field.
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditPropertyItemCheckBox  {
            val _id = RdId.read(buffer)
            val id = buffer.readNullable { buffer.readString() }
            val title = buffer.readString()
            val binding = buffer.readNullable { ctx.serializers.readPolymorphic<RdEditPropertyBinding>(ctx, buffer, RdEditPropertyBinding) }
            val tooltipText = buffer.readNullable { buffer.readString() }
            val showTooltipIcon = buffer.readBool()
            val initialValue = buffer.readBool()
            val _value = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // withId restores the RdId that was read first, so the rebuilt item keeps the identity
            // it was sent with.
            return RdEditPropertyItemCheckBox(initialValue, _value, id, title, binding, tooltipText, showTooltipIcon).withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditPropertyItemCheckBox)  {
            value.rdid.write(buffer)
            buffer.writeNullable(value.id) { buffer.writeString(it) }
            buffer.writeString(value.title)
            buffer.writeNullable(value.binding) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.tooltipText) { buffer.writeString(it) }
            buffer.writeBool(value.showTooltipIcon)
            buffer.writeBool(value.initialValue)
            RdOptionalProperty.write(ctx, buffer, value._value)
        }
    }
    
    //fields
    val value: IOptProperty<Boolean> get() = _value
    /**
     * Prints each field on its own indented line, uses the property's own printer for value, and
     * closes with ")" without a trailing newline.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("RdEditPropertyItemCheckBox (")
        printer.indent {
            print("initialValue = "); initialValue.print(printer); println()
            print("value = "); _value.print(printer); println()
            print("id = "); id.print(printer); println()
            print("title = "); title.print(printer); println()
            print("binding = "); binding.print(printer); println()
            print("tooltipText = "); tooltipText.print(printer); println()
            print("showTooltipIcon = "); showTooltipIcon.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone() : RdEditPropertyItemCheckBox   {
        // Only the reactive property is cloned deeply; binding and the other values are passed as
        // the same references. Going through the private constructor makes the copy reuse that
        // clone rather than start with an unset property.
        return RdEditPropertyItemCheckBox(
            initialValue,
            _value.deepClonePolymorphic(),
            id,
            title,
            binding,
            tooltipText,
            showTooltipIcon
        )
    }
}
