/*
 * Models a combo-box edit item with a fixed list of choices, an initial choice, a flag for custom
 * values and a reactive optional property holding the current selection, on top of
 * RdEditPropertyItem's shared fields. The companion marshaller writes the base fields, then the
 * list, initialValue, the flag and the property, and read restores them in the same order with the
 * original RdId. The public constructor supplies a new, unset property that uses
 * RdEditPropertyItemComboBoxValue as its marshaller. read and deepClone pass a property in through
 * the private constructor.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("unused")
class RdEditPropertyItemComboBox private constructor(
    val values : List<RdEditPropertyItemComboBoxValue>,
    val initialValue: RdEditPropertyItemComboBoxValue,
    val supportsCustomValue: Boolean,
    private val _value: RdOptionalProperty<RdEditPropertyItemComboBoxValue>,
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
     * Registering _value as the bindable child "value" makes the current selection bind together
     * with this item; optimizeNested is set on it before it is added.
     */
    init {
        _value.optimizeNested = true
        bindableChildren.add("value" to _value)
    }


    //constructor
    constructor(
        values: List<RdEditPropertyItemComboBoxValue>,
        initialValue: RdEditPropertyItemComboBoxValue,
        supportsCustomValue: Boolean,
        id: String?,
        title: String,
        binding: RdEditPropertyBinding?,
        tooltipText: String?,
        showTooltipIcon: Boolean
    ) : this(
        values,
        initialValue,
        supportsCustomValue,
        RdOptionalProperty(RdEditPropertyItemComboBoxValue),
        id,
        title,
        binding,
        tooltipText,
        showTooltipIcon
    )

    
    //companion
    
    companion object : IMarshaller<RdEditPropertyItemComboBox> {
        override val _type: KClass<RdEditPropertyItemComboBox> = RdEditPropertyItemComboBox::class
        // Fixed type id under which this marshaller is known, so it must match on both sides.
        override val id: RdId get() = RdId(7827219812197091316)

        // Base fields come first in the same order as every RdEditPropertyItem marshaller here,
        // followed by the combo-specific fields. Reordering either side would corrupt every value
        // after the change.
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditPropertyItemComboBox  {
            val _id = RdId.read(buffer)
            val id = buffer.readNullable { buffer.readString() }
            val title = buffer.readString()
            val binding = buffer.readNullable { ctx.serializers.readPolymorphic<RdEditPropertyBinding>(ctx, buffer, RdEditPropertyBinding) }
            val tooltipText = buffer.readNullable { buffer.readString() }
            val showTooltipIcon = buffer.readBool()
            // List elements and initialValue are read with RdEditPropertyItemComboBoxValue's
            // marshaller directly, not polymorphically like binding, so no type tag precedes them.
            val values = buffer.readList { RdEditPropertyItemComboBoxValue.read(ctx, buffer) }
            val initialValue = RdEditPropertyItemComboBoxValue.read(ctx, buffer)
            val supportsCustomValue = buffer.readBool()
            // The property is rebuilt with the same element marshaller the public constructor
            // uses, so a deserialized item and a freshly built one encode the selection
            // identically.
            val _value = RdOptionalProperty.read(ctx, buffer, RdEditPropertyItemComboBoxValue)
            // withId reapplies the RdId read at the start, keeping the item's identity across the
            // transfer.
            return RdEditPropertyItemComboBox(values, initialValue, supportsCustomValue, _value, id, title, binding, tooltipText, showTooltipIcon).withId(_id)
        }

        // rdid is written first because read consumes it before any payload field.
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditPropertyItemComboBox)  {
            value.rdid.write(buffer)
            buffer.writeNullable(value.id) { buffer.writeString(it) }
            buffer.writeString(value.title)
            buffer.writeNullable(value.binding) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.tooltipText) { buffer.writeString(it) }
            buffer.writeBool(value.showTooltipIcon)
            // values is written before initialValue, which is written separately even if it also
            // appears in the list. read expects exactly this sequence.
            buffer.writeList(value.values) { v -> RdEditPropertyItemComboBoxValue.write(ctx, buffer, v) }
            RdEditPropertyItemComboBoxValue.write(ctx, buffer, value.initialValue)
            buffer.writeBool(value.supportsCustomValue)
            RdOptionalProperty.write(ctx, buffer, value._value)
        }
    }
    
    //fields
    val value: IOptProperty<RdEditPropertyItemComboBoxValue> get() = _value
    /**
     * Each field is printed on its own indented line, with the live property printed through its
     * own print, and the output ends with ")" and no newline.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("RdEditPropertyItemComboBox (")
        printer.indent {
            print("values = "); values.print(printer); println()
            print("initialValue = "); initialValue.print(printer); println()
            print("supportsCustomValue = "); supportsCustomValue.print(printer); println()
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
    override fun deepClone() : RdEditPropertyItemComboBox   {
        // Only _value is deep-cloned. The values list, initialValue, binding and the remaining
        // fields are the same references, so the copy shares them with the original. The private
        // constructor makes the copy keep that cloned property.
        return RdEditPropertyItemComboBox(
            values,
            initialValue,
            supportsCustomValue,
            _value.deepClonePolymorphic(),
            id,
            title,
            binding,
            tooltipText,
            showTooltipIcon
        )
    }
}
