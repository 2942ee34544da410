/*
 * Describes a text-box edit-property item with a browse button, extending RdEditPropertyItem with
 * a fixed initial string, a live optional string property and a folder-choice flag. The companion
 * marshaller writes the base item's fields and then these three, in a fixed order that reader and
 * writer must share. Reading passes the deserialized property straight to the private constructor
 * instead of creating a new one. deepClone and print cover the same fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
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

class RdEditPropertyItemTextBoxWithBrowseButton private constructor(
    val initialValue: String,
    private val _value: RdOptionalProperty<String>,
    val chooseFolder: Boolean,
    id: String?,
    title: String,
    binding: RdEditPropertyBinding?,
    tooltipText: String?,
    showTooltipIcon: Boolean
) : RdEditPropertyItem(id, title, binding, tooltipText, showTooltipIcon) {
    
    /**
     * Sets optimizeNested on the property and then registers it as a bindable child under the key
     * "value", so the framework binds it together with this item.
     */
    init {
        _value.optimizeNested = true
        bindableChildren.add("value" to _value)
    }
    
    /**
     * Exposes the property only through the IOptProperty interface and keeps the concrete
     * RdOptionalProperty private; the property can hold no value until one is set.
     */
    val value: IOptProperty<String> get() = _value
    
    /**
     * Public constructor: builds a fresh RdOptionalProperty with no initial value, using the
     * shared String marshaller, so callers never supply the property object themselves.
     */
    constructor(
        initialValue: String,
        chooseFolder: Boolean,
        id: String?,
        title: String,
        binding: RdEditPropertyBinding?,
        tooltipText: String?,
        showTooltipIcon: Boolean
    ) : this(initialValue, RdOptionalProperty<String>(__StringSerializer), chooseFolder, id, title, binding, tooltipText, showTooltipIcon)
    
    
    
    
    
    companion object : IMarshaller<RdEditPropertyItemTextBoxWithBrowseButton> {
        override val _type: KClass<RdEditPropertyItemTextBoxWithBrowseButton> = RdEditPropertyItemTextBoxWithBrowseButton::class
        // Fixed type identifier used for polymorphic serialization; both sides of the protocol
        // have to use the same number.
        override val id: RdId get() = RdId(-9196537523490083767)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditPropertyItemTextBoxWithBrowseButton  {
            // Reads the RdId first, then the base item's fields, then this type's three fields,
            // exactly mirroring write; a mismatch in order would misread every field after it. id1
            // is the item's string id, kept separate from the RdId.
            val id = RdId.read(buffer)
            val id1 = buffer.readNullable { buffer.readString() }
            val title = buffer.readString()
            val binding = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, RdEditPropertyBinding) as RdEditPropertyBinding }
            val tooltipText = buffer.readNullable { buffer.readString() }
            val showTooltipIcon = buffer.readBool()
            val initialValue = buffer.readString()
            // The deserialized property is handed to the private constructor in place of a new
            // empty one.
            val value = RdOptionalProperty.read(ctx, buffer, __StringSerializer)
            val chooseFolder = buffer.readBool()
            val res = RdEditPropertyItemTextBoxWithBrowseButton(
                initialValue,
                value,
                chooseFolder,
                id1,
                title,
                binding,
                tooltipText,
                showTooltipIcon
            )
            // Gives the new instance the RdId read at the start.
            return res.withId(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditPropertyItemTextBoxWithBrowseButton)  {
            value.rdid.write(buffer)
            buffer.writeNullable(value.id) { it: String -> buffer.writeString(it) }
            buffer.writeString(value.title)
            buffer.writeNullable(value.binding) { it: RdEditPropertyBinding -> ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeNullable(value.tooltipText) { it: String -> buffer.writeString(it) }
            buffer.writeBool(value.showTooltipIcon)
            buffer.writeString(value.initialValue)
            // Paired with RdOptionalProperty.read on the reading side; chooseFolder follows it as
            // the last field.
            RdOptionalProperty.write(ctx, buffer, value._value)
            buffer.writeBool(value.chooseFolder)
        }
        
        // String marshaller shared by the public constructor, read and deepClone's property type.
        private val __StringSerializer: UniversalMarshaller<String> = FrameworkMarshallers.String
        
    }
    /**
     * Clones only the property, so the copy gets its own property object; binding and the other
     * fields are passed along as they are.
     */
    override fun deepClone(): RdEditPropertyItemTextBoxWithBrowseButton  {
        return RdEditPropertyItemTextBoxWithBrowseButton(
            initialValue,
            _value.deepClonePolymorphic(),
            chooseFolder,
            id,
            title,
            binding,
            tooltipText,
            showTooltipIcon
        )
    }
    
    /**
     * Prints fields in constructor order, which differs from wire order; the property prints
     * itself.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdEditPropertyItemTextBoxWithBrowseButton (")
        printer.indent {
            print("initialValue = "); initialValue.print(printer); println()
            print("value = "); _value.print(printer); println()
            print("chooseFolder = "); chooseFolder.print(printer); println()
            print("id = "); id.print(printer); println()
            print("title = "); title.print(printer); println()
            print("binding = "); binding.print(printer); println()
            print("tooltipText = "); tooltipText.print(printer); println()
            print("showTooltipIcon = "); showTooltipIcon.print(printer); println()
        }
        printer.print(")")
    }
    
}
