/*
 * Describes a text-box property item exchanged over the rd protocol. Beyond the id, title, binding
 * and tooltip fields it passes to RdEditPropertyItem, it carries a starting text, a reactive
 * optional value that can change after binding, a multiline flag, optional completion items and a
 * row count. The companion marshaller reads and writes an instance field by field, base-class
 * fields first, so read and write must list the same fields in the same order with the same types.
 * The init block registers the value and the completion items as bindable children, and deepClone
 * gives a copy its own instances of those two while reusing every other field.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdEditPropertyItemTextBox (
    val initialValue: String,
    private val _value: RdOptionalProperty<String>,
    val multiline: Boolean,
    val completionItems: List<RdEditPropertyCompletionItem>?,
    val rowsCount: Int,
    id: String?,
    title: String,
    binding: RdEditPropertyBinding?,
    tooltipText: String?,
    showTooltipIcon: Boolean
) : RdEditPropertyItem(
    id,
    title,
    binding,
    tooltipText,
    showTooltipIcon
)
 {
    //companion
    
    companion object : IMarshaller<RdEditPropertyItemTextBox> {
        override val _type: KClass<RdEditPropertyItemTextBox> = RdEditPropertyItemTextBox::class
        /**
         * The fixed RdId tags this type on the wire so that polymorphic reads select this
         * marshaller, and the peer must use the same id for the same type.
         */
        override val id: RdId get() = RdId(5607997320475893735)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditPropertyItemTextBox  {
            // The instance's own RdId is read first, mirroring write, and is attached through
            // withId only after every field has been read.
            val buffered_id = RdId.read(buffer)
            val id = buffer.run { readNullable { readString() } }
            val title = buffer.readString()
            // The binding is read polymorphically because its concrete subtype is known only from
            // the data, and the cast fails if the peer sent something that is not an
            // RdEditPropertyBinding.
            val binding = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, RdEditPropertyBinding) as RdEditPropertyBinding }
            val tooltipText = buffer.readNullable { buffer.readString() }
            val showTooltipIcon = buffer.readBool()
            // The text-box fields follow the five base fields, so adding or reordering a field
            // here without the same change in write shifts every later read.
            val initialValue = buffer.readString()
            // The optional property is restored with the String marshaller, so whatever value it
            // held when written comes back with it.
            val value_ = RdOptionalProperty.read(ctx, buffer, __StringSerializer)
            val multiline = buffer.readBool()
            // A null list and an empty list stay distinct, because readNullable returns null only
            // when write had no list.
            val completionItems = buffer.readNullable { buffer.readList { RdEditPropertyCompletionItem.read(ctx, buffer) } }
            val rowsCount = buffer.readInt()
            return RdEditPropertyItemTextBox(initialValue, value_, multiline, completionItems, rowsCount, id, title, binding, tooltipText, showTooltipIcon).withId(buffered_id) as RdEditPropertyItemTextBox
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditPropertyItemTextBox)  {
            // The order here is RdId, id, title, binding, tooltip, icon flag, then initialValue,
            // value, multiline, completionItems and rowsCount, which read follows exactly.
            value.rdid.write(buffer)
            buffer.writeNullable(value.id) { buffer.writeString(it) }
            
            buffer.writeString(value.title)
            buffer.writeNullable(value.binding) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.tooltipText) { buffer.writeString(it) }
            buffer.writeBool(value.showTooltipIcon)
            buffer.writeString(value.initialValue)
            RdOptionalProperty.write(ctx, buffer, value._value)
            buffer.writeBool(value.multiline)
            buffer.writeNullable(value.completionItems) { buffer.writeList(it) { t ->  RdEditPropertyCompletionItem.write(ctx, buffer, t) } }
            buffer.writeInt(value.rowsCount)
        }
        
        /**
         * The same String marshaller serves read, write and the property built by the secondary
         * constructor, so the value always uses one string format.
         */
        private val __StringSerializer = FrameworkMarshallers.String
    }
    //fields
    val value : IOptProperty<String> get() = _value
    //initializer
    init {
        // optimizeNested is set during construction, before the property is registered as a child
        // and therefore before it can be bound.
        _value.optimizeNested = true
        // Registering _value and completionItems under these names lets them be bound together
        // with the item, which is how later changes to the value can reach the other side.
        bindableChildren.add("value" to _value)
        bindableChildren.add("completionItems" to completionItems)
    }
    
    //secondary constructor
    constructor(initialValue: String, multiline: Boolean, completionItems: List<RdEditPropertyCompletionItem>?, rowsCount: Int, id: String?, title: String, binding: RdEditPropertyBinding?, tooltipText: String?, showTooltipIcon: Boolean) : this(
        initialValue,
        RdOptionalProperty(__StringSerializer),
        multiline,
        completionItems,
        rowsCount,
        id,
        title,
        binding,
        tooltipText,
        showTooltipIcon
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The fields are printed in constructor order, which differs from the wire order that read
        // and write use.
        printer.println("RdEditPropertyItemTextBox (")
        printer.indent {
            print("initialValue = "); initialValue.print(printer); println()
            print("value = "); _value.print(printer); println()
            print("multiline = "); multiline.print(printer); println()
            print("completionItems = "); completionItems.print(printer); println()
            print("rowsCount = "); rowsCount.print(printer); println()
            print("id = "); id.print(printer); println()
            print("title = "); title.print(printer); println()
            print("binding = "); binding.print(printer); println()
            print("tooltipText = "); tooltipText.print(printer); println()
            print("showTooltipIcon = "); showTooltipIcon.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdEditPropertyItemTextBox   {
        // Only _value and completionItems are deep-cloned. The binding object is passed by
        // reference, so the copy shares it with the original.
        return RdEditPropertyItemTextBox(
            initialValue,
            _value.deepClonePolymorphic(),
            multiline,
            completionItems.deepClonePolymorphic(),
            rowsCount,
            id,
            title,
            binding,
            tooltipText,
            showTooltipIcon
        )
    }
}
