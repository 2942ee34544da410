/*
 * Describes one radio-button entry of a synchronized model: a label, a tooltip and a fixed list of
 * sub-item strings, plus two optional Boolean properties, isEnabled and isChecked, that stay
 * reactive after the item is bound. The companion marshaller writes and reads the fields in one
 * fixed order, so both methods must change together. The private constructor takes ready-made
 * properties and is used by read and deepClone. The public constructor creates the two properties
 * with no value set.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RadioButtonGroupItem private constructor(
    val label: String,
    val tooltip: String,
    val subItems: List<String>,
    private val _isEnabled: RdOptionalProperty<Boolean>,
    private val _isChecked: RdOptionalProperty<Boolean>
) : RdBindableBase() {
    //fields
    val isEnabled: IOptProperty<Boolean> get() = _isEnabled
    val isChecked: IOptProperty<Boolean> get() = _isChecked
    //initializer
    init {
        _isEnabled?.optimizeNested = true
        _isChecked?.optimizeNested = true
        // The two properties are registered under their field names as bindable children, so
        // binding this item also binds them.
        bindableChildren.add("isEnabled" to _isEnabled)
        bindableChildren.add("isChecked" to _isChecked)
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RadioButtonGroupItem (")
        printer.indent {
            print("label = "); label.print(printer); println()
            print("tooltip = "); tooltip.print(printer); println()
            print("subItems = "); subItems.print(printer); println()
            print("isEnabled = "); _isEnabled.print(printer); println()
            print("isChecked = "); _isChecked.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): RadioButtonGroupItem   {
        // Only the two properties are cloned; label, tooltip and the same subItems list instance
        // are passed to the new item unchanged.
        return RadioButtonGroupItem(
            label,
            tooltip,
            subItems,
            _isEnabled.deepClonePolymorphic(),
            _isChecked.deepClonePolymorphic()
        )
    }

    //constructor
    constructor(
        label: String,
        tooltip: String,
        subItems: List<String>
    ) : this(
        label,
        tooltip,
        subItems,
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool)
    )

    //statics
    companion object : IMarshaller<RadioButtonGroupItem> {
        override val _type: KClass<RadioButtonGroupItem> = RadioButtonGroupItem::class
        override val id: RdId get() = RdId(-5360270057572877736)

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RadioButtonGroupItem)  {
            // Wire order is id, label, tooltip, subItems, isEnabled, isChecked, and read must
            // consume exactly this order.
            value.rdid.write(buffer)
            buffer.writeString(value.label)
            buffer.writeString(value.tooltip)
            // The list is written as a count followed by the strings, so ["A", "B"] becomes the
            // int 2 and then "A" and "B".
            buffer.writeInt(value.subItems.size); for (v in value.subItems) { buffer.writeString(v) }
            RdOptionalProperty.write(ctx, buffer, value._isEnabled)
            RdOptionalProperty.write(ctx, buffer, value._isChecked)
        }

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RadioButtonGroupItem   {
            val _id = RdId.read(buffer)
            val label = buffer.readString()
            val tooltip = buffer.readString()
            val subItems = buffer.run {
                val _size = readInt()
                // A negative count throws here, before the list is allocated.
                if (_size < 0) throw NullPointerException("Length of array is negative: $_size")
                val _collection = ArrayList<String>(_size)
                for (_i in 0 until _size) {
                    val _v = buffer.readString()
                    _collection.add(_v)
                }
                _collection
            }
            val _isEnabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _isChecked = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // withId gives the new item the id that was read first, so both sides refer to the
            // same object.
            return RadioButtonGroupItem(label, tooltip, subItems, _isEnabled, _isChecked).withId(_id)
        }


    }
}
