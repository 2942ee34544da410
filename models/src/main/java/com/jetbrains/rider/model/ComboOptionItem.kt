/*
 * ComboOptionItem models a combo-box style option. It holds fixed text fields (prefix, suffix, an
 * optional link and tooltip, per-choice tooltips and fallbacks) plus two reactive optional
 * properties for the selected value and the list of choices, added on top of SimpleOption's
 * enabled, visible and indent. The public constructor creates fresh, unset properties, while read
 * and deepClone pass ready-made ones through the private constructor. The companion marshaller
 * writes and reads every field in one fixed order, so the two methods must stay in step. The
 * companion also formats the fields for pretty printing.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The primary constructor is private and takes the properties as arguments. This lets
 * deserialization and cloning reuse existing property objects instead of creating empty ones.
 */
class ComboOptionItem private constructor(
    val prefix: String,
    val suffix: String,
    val suffixUrl: String?,
    val tooltip: String?,
    private val _value: RdOptionalProperty<String>,
    private val _possibleValues: RdOptionalProperty<List<String>>,
    val possibleToolTips: List<String>,
    val fallbackValue: String,
    val fallbackPrefix: String,
    _enabled: RdOptionalProperty<Boolean>,
    _visible: RdOptionalProperty<Boolean>,
    indent: Int
) : SimpleOption(_enabled, _visible, indent)
 {

    /**
     * Both flags are set in an init block, so they apply on every construction path, including
     * read and deepClone.
     */
    init {
        _value.optimizeNested = true
        _possibleValues.optimizeNested = true
    }

    /**
     * Only value and possibleValues are registered here as named children, under the same names
     * that printFields uses as labels. Enabled and visible are passed to SimpleOption and are not
     * added in this block.
     */
    init {
        bindableChildren.add("value" to _value)
        bindableChildren.add("possibleValues" to _possibleValues)
    }

    /**
     * This constructor builds new instances. The value, possibleValues, enabled and visible
     * properties all start as new unset properties, and the string list uses the shared
     * __StringListSerializer.
     */
    constructor(prefix: String, suffix: String, suffixUrl: String?, tooltip: String?, possibleToolTips: List<String>, fallbackValue: String, fallbackPrefix: String, indent: Int) : this(
        prefix, 
        suffix, 
        suffixUrl, 
        tooltip, 
        RdOptionalProperty<String>(FrameworkMarshallers.String), 
        RdOptionalProperty<List<String>>(__StringListSerializer), 
        possibleToolTips,
        fallbackValue, 
        fallbackPrefix,
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        indent
        )
    /**
     * Plain fields are passed by reference, so the clone shares the strings and the
     * possibleToolTips list with the original. Each of the four properties goes through
     * deepClonePolymorphic instead.
     */
    override fun deepClone(): ComboOptionItem  {
        return ComboOptionItem(
            prefix,
            suffix,
            suffixUrl,
            tooltip,
            _value.deepClonePolymorphic(),
            _possibleValues.deepClonePolymorphic(),
            possibleToolTips,
            fallbackValue,
            fallbackPrefix,
            _enabled.deepClonePolymorphic(),
            _visible.deepClonePolymorphic(),
            indent
        )
        
    }
    /**
     * The header goes through printer, and the fields are printed inside printer.indent before the
     * closing parenthesis.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("ComboOptionItem (")
        run {
            printer.indent {
                printFields(this@ComboOptionItem, printer, this)
            }
        }
        printer.print(")")
    }
    
    /**
     * These getters expose the private properties only as IOptProperty. The concrete
     * RdOptionalProperty stays private for marshalling, cloning and printing.
     */
    val value: IOptProperty<String> get() = _value
    val possibleValues: IOptProperty<List<String>> get() = _possibleValues
    companion object : IMarshaller<ComboOptionItem> {
        override val _type: KClass<ComboOptionItem> = ComboOptionItem::class
        
        /**
         * This is a constant type id, rebuilt on each access. Read and write do not use it.
         */
        override val id: RdId get() = RdId(645508991757801667)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ComboOptionItem  {
            // Read consumes fields in exactly the order write emits them: id, enabled, visible,
            // indent, then this class's fields. Changing one side without the other misaligns
            // every later field.
            val id = RdId.read(buffer)
            val enabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val visible = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val indent = buffer.readInt()
            val prefix = buffer.readString()
            val suffix = buffer.readString()
            // A nullable string arrives as a boolean presence flag, followed by the string only
            // when the flag is true, matching writeNullable in write.
            val suffixUrl = if (buffer.readBoolean()) buffer.readString() else null
            val tooltip = if (buffer.readBoolean()) buffer.readString() else null
            val _value = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val _possibleValues = RdOptionalProperty.read(ctx, buffer, __StringListSerializer)
            // The tooltip list is length-prefixed, and a negative length throws before anything is
            // allocated. A length of 0 gives an empty list because 1..0 is empty, while a length
            // of 2 reads two strings in order.
            val possibleValuesLocalTypeToolTips = run {
                val length = buffer.readInt()
                if (length < 0) {
                    throw NullPointerException("Length of array is negative: $length")
                }
                val collectionItemList = ArrayList<String>(length)
                for (i in 1..length) {
                    val collectionItemListItem = buffer.readString()
                    collectionItemList.add(collectionItemListItem)
                }
                collectionItemList
            }
            // These two strings become fallbackValue and fallbackPrefix in the constructor call
            // below.
            val possibleValuesFallbackValue = buffer.readString()
            val possibleValuesFallbackPrefix = buffer.readString()
            // withId attaches the id read at the start to the newly built instance.
            val res = ComboOptionItem(
                prefix,
                suffix,
                suffixUrl,
                tooltip,
                _value,
                _possibleValues,
                possibleValuesLocalTypeToolTips,
                possibleValuesFallbackValue,
                possibleValuesFallbackPrefix,
                enabled,
                visible,
                indent
            ).withId(id)
            return res
        }
        
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ComboOptionItem)  {
            // The rdid is written first so that read can restore it with withId after building the
            // object.
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._enabled)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            buffer.writeInt(value.indent)
            buffer.writeString(value.prefix)
            buffer.writeString(value.suffix)
            buffer.writeNullable(value.suffixUrl) { buffer.writeString(it) }
            buffer.writeNullable(value.tooltip) { buffer.writeString(it) }
            RdOptionalProperty.write(ctx, buffer, value._value)
            RdOptionalProperty.write(ctx, buffer, value._possibleValues)
            // Writes the count and then each string, which is the layout that read's length check
            // and loop expect.
            run {
                buffer.writeInt(value.possibleToolTips.size)
                for (possibleToolTipsItem in value.possibleToolTips) {
                    buffer.writeString(possibleToolTipsItem)
                }
            }
            buffer.writeString(value.fallbackValue)
            buffer.writeString(value.fallbackPrefix)
        }
        
        /**
         * This one List<String> serializer is shared by the public constructor's possibleValues
         * property and by read.
         */
        private val __StringListSerializer: ISerializer<List<String>> = FrameworkMarshallers.String.list()
        
        /**
         * Fields are printed in declaration order, with the base class's enabled, visible and
         * indent last. Labels and line breaks go to indented, while values are printed through
         * printer.
         */
        private fun printFields(item : ComboOptionItem, printer: PrettyPrinter, indented: PrettyPrinter): Unit {
            indented.print("prefix = ")
            item.prefix.print(printer)
            indented.println()
            indented.print("suffix = ")
            item.suffix.print(printer)
            indented.println()
            indented.print("suffixUrl = ")
            item.suffixUrl.print(printer)
            indented.println()
            indented.print("tooltip = ")
            item.tooltip.print(printer)
            indented.println()
            indented.print("value = ")
            item._value.print(printer)
            indented.println()
            indented.print("possibleValues = ")
            item._possibleValues.print(printer)
            indented.println()
            indented.print("possibleToolTips = ")
            item.possibleToolTips.print(printer)
            indented.println()
            indented.print("fallbackValue = ")
            item.fallbackValue.print(printer)
            indented.println()
            indented.print("fallbackPrefix = ")
            item.fallbackPrefix.print(printer)
            indented.println()
            indented.print("enabled = ")
            item._enabled.print(printer)
            indented.println()
            indented.print("visible = ")
            item._visible.print(printer)
            indented.println()
            indented.print("indent = ")
            item.indent.print(printer)
            indented.println()
        }
        
    }
}
