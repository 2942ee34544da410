/*
 * Describes a text-box property item that also offers an action, exchanged over the rd protocol.
 * On top of the base id, title, binding and tooltip fields, it carries a starting text, a reactive
 * optional value, and the id and display text of the action. The companion marshaller writes the
 * base fields first and then the item's own fields, and read consumes them in exactly that order.
 * Only the value is registered as a bindable child, and it is the only part that deepClone copies.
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
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdEditPropertyItemTextBoxWithAction (
    val initialValue: String,
    private val _value: RdOptionalProperty<String>,
    val actionId: String,
    val actionText: String,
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
    
    companion object : IMarshaller<RdEditPropertyItemTextBoxWithAction> {
        override val _type: KClass<RdEditPropertyItemTextBoxWithAction> = RdEditPropertyItemTextBoxWithAction::class
        /**
         * The fixed RdId tags this type on the wire so that polymorphic reads choose this
         * marshaller, and it has to match the id the peer uses.
         */
        override val id: RdId get() = RdId(-2130580698475711005)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditPropertyItemTextBoxWithAction  {
            // The stored RdId is read before the fields and reattached with withId at the end,
            // mirroring how write emits it first.
            val buffered_id = RdId.read(buffer)
            val id = buffer.run { readNullable { readString() } }
            val title = buffer.readString()
            // The binding is read polymorphically, and the cast fails if the peer sent a type
            // other than RdEditPropertyBinding.
            val binding = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, RdEditPropertyBinding) as RdEditPropertyBinding }
            val tooltipText = buffer.readNullable { buffer.readString() }
            val showTooltipIcon = buffer.readBool()
            val initialValue = buffer.readString()
            // The optional property is restored with the String marshaller, so a value set before
            // writing survives the trip.
            val value_ = RdOptionalProperty.read(ctx, buffer, __StringSerializer)
            // actionId and actionText are non-nullable and come last, after the value, matching
            // the order in write.
            val actionId = buffer.readString()
            val actionText = buffer.readString()
            return RdEditPropertyItemTextBoxWithAction(initialValue, value_, actionId, actionText, id, title, binding, tooltipText, showTooltipIcon).withId(buffered_id) as RdEditPropertyItemTextBoxWithAction
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditPropertyItemTextBoxWithAction)  {
            // Every field is written in the same order that read consumes them, so a change in one
            // method needs the same change in the other.
            value.rdid.write(buffer)
            buffer.writeNullable(value.id) { buffer.writeString(it) }
            
            buffer.writeString(value.title)
            buffer.writeNullable(value.binding) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.tooltipText) { buffer.writeString(it) }
            buffer.writeBool(value.showTooltipIcon)
            buffer.writeString(value.initialValue)
            RdOptionalProperty.write(ctx, buffer, value._value)
            buffer.writeString(value.actionId)
            buffer.writeString(value.actionText)
        }
        
        /**
         * This String marshaller is shared by read, write and the property created in the
         * secondary constructor.
         */
        private val __StringSerializer = FrameworkMarshallers.String
    }
    //fields
    val value : IOptProperty<String> get() = _value
    //initializer
    init {
        // optimizeNested is set while the object is being built, before the property is registered
        // and can be bound.
        _value.optimizeNested = true
        // Unlike the plain text box, only the value is registered here, since this item has no
        // completion list.
        bindableChildren.add("value" to _value)
    }
    
    //secondary constructor
    constructor(initialValue: String, actionId: String, actionText: String, id: String?, title: String, binding: RdEditPropertyBinding?, tooltipText: String?, showTooltipIcon: Boolean) : this(
        initialValue,
        RdOptionalProperty(__StringSerializer),
        actionId,
        actionText,
        id,
        title,
        binding,
        tooltipText,
        showTooltipIcon
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The fields are printed in constructor order rather than wire order.
        printer.println("RdEditPropertyItemTextBoxWithAction (")
        printer.indent {
            print("initialValue = "); initialValue.print(printer); println()
            print("value = "); _value.print(printer); println()
            print("actionId = "); actionId.print(printer); println()
            print("actionText = "); actionText.print(printer); println()
            print("id = "); id.print(printer); println()
            print("title = "); title.print(printer); println()
            print("binding = "); binding.print(printer); println()
            print("tooltipText = "); tooltipText.print(printer); println()
            print("showTooltipIcon = "); showTooltipIcon.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RdEditPropertyItemTextBoxWithAction   {
        // Only _value is deep-cloned. The binding object and the strings are reused, so the copy
        // shares the binding with the original.
        return RdEditPropertyItemTextBoxWithAction(
            initialValue,
            _value.deepClonePolymorphic(),
            actionId,
            actionText,
            id,
            title,
            binding,
            tooltipText,
            showTooltipIcon
        )
    }
}
