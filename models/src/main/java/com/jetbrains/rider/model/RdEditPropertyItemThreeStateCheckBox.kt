/*
 * Models a three-state check box item of an edit-property model and carries it over the rd
 * protocol. The companion marshaller writes the inherited item fields first, then initialValue,
 * then the reactive value property, and read takes them back in that same order. The value lives
 * in an RdProperty<Boolean?>, so null is a third state beside true and false, and it is registered
 * as a bindable child of the item. The public constructor starts the property at null, while read
 * and deepClone hand an existing property to the private constructor.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The constructor is private because it takes an already built property; only read and deepClone
 * supply one, and other callers go through the secondary constructor.
 */
class RdEditPropertyItemThreeStateCheckBox private constructor(
      val initialValue: Boolean?
    , private val _value: RdProperty<Boolean?>
    , id: String?
    , title: String
    , binding: RdEditPropertyBinding?
    , tooltipText: String?
    , showTooltipIcon: Boolean
) : RdEditPropertyItem(id, title, binding, tooltipText, showTooltipIcon) {
    //companion
    
    companion object : IMarshaller<RdEditPropertyItemThreeStateCheckBox> {
        override val _type: KClass<RdEditPropertyItemThreeStateCheckBox> = RdEditPropertyItemThreeStateCheckBox::class
        /**
         * Fixed identifier under which this marshaller is registered for polymorphic reading and
         * writing.
         */
        override val id: RdId get() = RdId(-4236132631154115539)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditPropertyItemThreeStateCheckBox {
            // Fields must be read in exactly the order write emits them: rdid, the base item
            // fields, initialValue, then value. Reordering either side breaks decoding of every
            // later field.
            val rdid = RdId.read(buffer)
            val id = buffer.readNullable { buffer.readString() }
            val title = buffer.readString()
            val binding = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, RdEditPropertyBinding) }
            val tooltipText = buffer.readNullable { buffer.readString() }
            val showTooltipIcon = buffer.readBool()
            // initialValue is encoded as a presence flag followed by the bool only when it is
            // present, which matches writeNullable in write. For example, null is just a false
            // flag, while true is a true flag followed by true.
            val initialValuenullable = buffer.readBool()
            val initialValue = if (initialValuenullable) buffer.readBool() else null
            // The property is read with the nullable-bool serializer, so a null current value
            // survives the round trip.
            val _value = RdProperty.read(ctx, buffer, __BoolNullableSerializer)
            // withId gives the rebuilt item the identity read at the start of the buffer.
            return RdEditPropertyItemThreeStateCheckBox(initialValue, _value, id, title, binding, tooltipText, showTooltipIcon).withId(rdid)
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditPropertyItemThreeStateCheckBox)  {
            value.rdid.write(buffer)
            buffer.writeNullable(value.id) { buffer.writeString(it) }
            buffer.writeString(value.title)
            buffer.writeNullable(value.binding) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.tooltipText) { buffer.writeString(it) }
            buffer.writeBool(value.showTooltipIcon)
            buffer.writeNullable(value.initialValue) { buffer.writeBool(it) }
            RdProperty.write(ctx, buffer, value._value)
        }
        
        
        /**
         * Shared Boolean? serializer, reused by read and by the property that the public
         * constructor creates.
         */
        private val __BoolNullableSerializer = FrameworkMarshallers.Bool.nullable()
        
        
        
        //pretty print
        private fun printFields(value: RdEditPropertyItemThreeStateCheckBox, printer: PrettyPrinter, indent: PrettyPrinter)  {
            with (indent) {
                print("initialValue = "); value.initialValue.print(printer); println()
                print("value = "); value._value.print(printer); println()
                print("id = "); value.id.print(printer); println()
                print("title = "); value.title.print(printer); println()
                print("binding = "); value.binding.print(printer); println()
                print("tooltipText = "); value.tooltipText.print(printer); println()
                print("showTooltipIcon = "); value.showTooltipIcon.print(printer); println()
            }
        }
    }
    //fields
    
    
    val value: IProperty<Boolean?> get() = _value
    //initializer
    init {
        _value.optimizeNested = true
    }
    
    init {
        // Registers the property under the key "value" so that it is bound together with this
        // item.
        bindableChildren.add("value" to _value)
    }
    
    //constructor
    constructor(
          initialValue: Boolean?
        , id: String?
        , title: String
        , binding: RdEditPropertyBinding?
        , tooltipText: String?
        , showTooltipIcon: Boolean
    ) : this(
          initialValue
        , RdProperty<Boolean?>(null, __BoolNullableSerializer)
        , id
        , title
        , binding
        , tooltipText
        , showTooltipIcon
    )
    
    //equals trait
    //equals is not implemented
    
    //hash code trait
    //hash code trait is not implemented
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdEditPropertyItemThreeStateCheckBox (")
        printer.indent {
            RdEditPropertyItemThreeStateCheckBox.printFields(this@RdEditPropertyItemThreeStateCheckBox, printer, this)
        }
        printer.print(")")
    }
    //deepClone
    override   fun deepClone(): RdEditPropertyItemThreeStateCheckBox  {
        // Only the property is deep-cloned, so the copy gets its own property object; the other
        // fields are passed through as they are.
        return RdEditPropertyItemThreeStateCheckBox(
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
