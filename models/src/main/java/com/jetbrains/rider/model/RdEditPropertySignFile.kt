/*
 * Describes one editor item whose data is a list of existing strings, an optional initial string
 * and a live, nullable RdSignKey value, along with the title, binding and tooltip settings it
 * passes to RdEditPropertyItem. The companion marshaller turns it into bytes and back. read and
 * write must visit the fields in the same order: rd id, base fields, existing, initial, then the
 * property. The value property is registered as a bindable child during construction so that it is
 * bound together with the item.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The constructor is private and takes a ready-made RdProperty so that read and deepClone can
 * supply one; other callers go through the secondary constructor.
 */
class RdEditPropertySignFile private constructor(
    val existing: List<String>,
    val initial: String?,
    private val _value: RdProperty<RdSignKey?>,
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
    
    companion object : IMarshaller<RdEditPropertySignFile> {
        override val _type: KClass<RdEditPropertySignFile> = RdEditPropertySignFile::class
        override val id: RdId get() = RdId(8115492723793288509)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditPropertySignFile {
            // base item fields come first on the wire, then this item's own fields
            val _id = RdId.read(buffer)
            val id = buffer.readNullable { buffer.readString() }
            val title = buffer.readString()
            // The binding is read polymorphically, so its concrete subtype is chosen from the
            // data, and the cast narrows the result back to RdEditPropertyBinding.
            val binding = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, RdEditPropertyBinding) as RdEditPropertyBinding }
            val tooltipText = buffer.readNullable { buffer.readString() }
            val showTooltipIcon = buffer.readBool()
            val existing = buffer.readList { buffer.readString() }
            val initial = buffer.readNullable { buffer.readString() }
            // The property is decoded with the same nullable polymorphic serializer that the
            // public constructor uses, so both paths build the property the same way.
            val _value = RdProperty.read(ctx, buffer, __RdSignKeyNullableSerializer)
            // withId reapplies the rd id read at the start, so the decoded item keeps the identity
            // the sender wrote.
            return RdEditPropertySignFile(existing, initial, _value, id, title, binding, tooltipText, showTooltipIcon).withId(_id)
        }
        
        /**
         * The steps below must stay in the exact order that read consumes them; swapping any two
         * would misalign every field that follows.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditPropertySignFile)  {
            value.rdid.write(buffer)
            buffer.writeNullable(value.id) { buffer.writeString(it) }
            buffer.writeString(value.title)
            buffer.writeNullable(value.binding) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.tooltipText) { buffer.writeString(it) }
            buffer.writeBool(value.showTooltipIcon)
            // Inside this lambda, value names each string of the list and hides the outer item
            // parameter.
            buffer.writeList(value.existing) { value -> buffer.writeString(value) }
            buffer.writeNullable(value.initial) { buffer.writeString(it) }
            RdProperty.write(ctx, buffer, value._value)
        }
        
        
        /**
         * Wrapping the polymorphic RdSignKey serializer with nullable lets an unset key travel as
         * null.
         */
        private val __RdSignKeyNullableSerializer : ISerializer<RdSignKey?> = AbstractPolymorphic(RdSignKey).nullable()
    }
    //fields
    val value: IProperty<RdSignKey?> get() = _value
    //initializer
    init {
        _value.optimizeNested = true
        
        // Registering the property under the name "value" means that binding or unbinding this
        // item does the same to the property.
        bindableChildren.add("value" to _value)
    }
    
    /**
     * A new item starts with no key selected, because the property is created holding null.
     */
    constructor(existing: List<String>, initial: String?, id: String?, title: String, binding: RdEditPropertyBinding?, tooltipText: String?, showTooltipIcon: Boolean) : this(existing, initial, RdProperty<RdSignKey?>(null, __RdSignKeyNullableSerializer), id, title, binding, tooltipText, showTooltipIcon)
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdEditPropertySignFile (")
        printer.indent {
            print("existing = "); existing.print(printer); println()
            print("initial = "); initial.print(printer); println()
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
    override fun deepClone(): RdEditPropertySignFile   {
        // Only the property is cloned deeply; the existing list, the strings and the binding are
        // passed on as the same references.
        return RdEditPropertySignFile(existing, initial, _value.deepClonePolymorphic(), id, title, binding, tooltipText, showTooltipIcon)
    }
}
