/*
 * RdEditIconProperty is an editable property item for an icon, built on RdEditPropertyItem. It
 * adds fixed lists of existing entries and allowed extensions, a nullable initial string, and a
 * reactive nullable value that holds an RdIconProperty. The companion writes the inherited fields
 * first, then the item's own fields, and finally the value property, and read consumes them in the
 * same order. The value is the only bindable child, and it is also the only field that deepClone
 * copies deeply; every other field is passed to the clone as it is.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdEditIconProperty private constructor(
    val existing: List<String>,
    val initial: String?,
    val allowedExtensions: List<String>,
    private val _value: RdProperty<RdIconProperty?>,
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
) {
    init {
        // This init runs before the later init that registers _value as a bindable child, so the
        // flag is already set when the property is added.
        this._value.optimizeNested = true
    }
    //companion
    
    companion object : IMarshaller<RdEditIconProperty> {
        override val _type: KClass<RdEditIconProperty> = RdEditIconProperty::class
        /**
         * A new RdId is built on each access, always with the same fixed value, which differs from
         * the one for RdEditConfigurationView.
         */
        override val id: RdId get() = RdId(-7351336055253457827L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditIconProperty  {
            val _id = RdId.read(buffer)
            // Fields come in the order id, title, binding, tooltipText, showTooltipIcon, existing,
            // initial, allowedExtensions, value, which matches write at 145 to 153 step for step.
            val id = buffer.readNullable { buffer.readString() }
            val title = buffer.readString()
            // The binding is read polymorphically through ctx.serializers, so its concrete type
            // comes from the buffer rather than from this declaration.
            val binding = buffer.readNullable { ctx.serializers.readPolymorphic<RdEditPropertyBinding>(ctx, buffer, RdEditPropertyBinding as IAbstractDeclaration<RdEditPropertyBinding>) }
            val tooltipText = buffer.readNullable { buffer.readString() }
            val showTooltipIcon = buffer.readBool()
            // Both lists are read element by element as strings, and an empty list reads back as
            // empty.
            val existing = buffer.readList { buffer.readString() }
            val initial = buffer.readNullable { buffer.readString() }
            val allowedExtensions = buffer.readList { buffer.readString() }
            // Uses the same nullable serializer as the property built in the secondary
            // constructor, so a null value written by write reads back as null.
            val value = RdProperty.read(ctx, buffer, __RdIconPropertyNullableSerializer)
            // The constructor takes the item's own fields before the inherited ones, so this
            // argument order differs from the order on the wire.
            return RdEditIconProperty(existing, initial, allowedExtensions, value, id, title, binding, tooltipText, showTooltipIcon).withId(_id) as RdEditIconProperty
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditIconProperty)  {
            value.rdid.write(buffer)
            buffer.writeNullable(value.id) { buffer.writeString(it) }
            buffer.writeString(value.title)
            buffer.writeNullable(value.binding) { ctx.serializers.writePolymorphic(ctx, buffer, it as RdEditPropertyBinding) }
            buffer.writeNullable(value.tooltipText) { buffer.writeString(it) }
            buffer.writeBool(value.showTooltipIcon)
            buffer.writeList(value.existing) { buffer.writeString(it) }
            buffer.writeNullable(value.initial) { buffer.writeString(it) }
            buffer.writeList(value.allowedExtensions) { buffer.writeString(it) }
            // Writes the property together with its current value, using the serializer the
            // property was built with.
            RdProperty.write(ctx, buffer, value._value)
        }
        
        /**
         * Wraps the polymorphic serializer for RdIconProperty so the value may be null. It is
         * declared after read, but it is initialized with the companion, before read or the
         * secondary constructor can use it.
         */
        private val __RdIconPropertyNullableSerializer = AbstractPolymorphic(RdIconProperty).nullable()
        
    }
    //fields
    val value: IProperty<RdIconProperty?> get() = _value
    //initializer
    init {
        // Registering value under this name makes it bind together with the item.
        bindableChildren.add("value" to _value)
    }
    
    //secondary constructor
    constructor(
        existing: List<String>,
        initial: String?,
        allowedExtensions: List<String>,
        id: String?,
        title: String,
        binding: RdEditPropertyBinding?,
        tooltipText: String?,
        showTooltipIcon: Boolean
    ) : this(
        existing,
        initial,
        allowedExtensions,
        RdProperty<RdIconProperty?>(null, __RdIconPropertyNullableSerializer),
        id,
        title,
        binding,
        tooltipText,
        showTooltipIcon
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdEditIconProperty (")
        printer.indent {
            print("existing = "); existing.print(printer); println()
            print("initial = "); initial.print(printer); println()
            print("allowedExtensions = "); allowedExtensions.print(printer); println()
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
    override fun deepClone(): RdEditIconProperty   {
        // Only _value is deep cloned; the lists, strings and binding are passed by reference, and
        // no id is assigned to the clone.
        return RdEditIconProperty(
            existing,
            initial,
            allowedExtensions,
            _value.deepClonePolymorphic(),
            id,
            title,
            binding,
            tooltipText,
            showTooltipIcon
        )
    }
}
