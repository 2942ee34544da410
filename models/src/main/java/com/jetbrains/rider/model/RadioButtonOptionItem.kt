/*
 * Describes a radio-button option row that extends SimpleOption with label text, help text, two
 * optional Boolean properties, isCheckBoxVisible and isChecked, and a list of RadioButtonGroupItem
 * buttons. The companion marshaller writes the inherited enabled, visible and indent fields before
 * this class's own fields, and it uses RadioButtonGroupItem's marshaller for each button, so the
 * two classes share one wire format. The init block registers the properties and the button list
 * as bindable children, so binding the row also binds every button item. The public constructor
 * supplies four new, empty optional properties.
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
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The parameters _enabled, _visible and indent are not declared as properties here; they are
 * handed to SimpleOption, and the marshaller reaches them through the inherited members.
 */
class RadioButtonOptionItem private constructor(
    val labelText: String,
    val labelHelp: String,
    private val _isCheckBoxVisible: RdOptionalProperty<Boolean>,
    private val _isChecked: RdOptionalProperty<Boolean>,
    val buttons: List<RadioButtonGroupItem>,
    _enabled: RdOptionalProperty<Boolean>,
    _visible: RdOptionalProperty<Boolean>,
    indent: Int
) : SimpleOption(
    _enabled, 
    _visible, 
    indent
) {
    
    companion object : IMarshaller<RadioButtonOptionItem> {
        override val _type: KClass<RadioButtonOptionItem> = RadioButtonOptionItem::class
        override val id: RdId get() = RdId(-147465183260734014)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RadioButtonOptionItem  {
            // The read order differs from the constructor parameter order: id, enabled, visible,
            // indent, labelText, labelHelp, isCheckBoxVisible, isChecked, buttons, and write must
            // keep this same sequence.
            val _id = RdId.read(buffer)
            val _enabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _visible = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val indent = buffer.readInt()
            val labelText = buffer.readString()
            val labelHelp = buffer.readString()
            val _isCheckBoxVisible = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _isChecked = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // readList calls RadioButtonGroupItem.read once per element, matching the writeList
            // call in write.
            val buttons = buffer.readList { RadioButtonGroupItem.read(ctx, buffer) }
            return RadioButtonOptionItem(labelText, labelHelp, _isCheckBoxVisible, _isChecked, buttons, _enabled, _visible, indent).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RadioButtonOptionItem) {
            // This mirrors read field for field; reordering any line here without changing read
            // would shift every later field on the wire.
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._enabled)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            buffer.writeInt(value.indent)
            buffer.writeString(value.labelText)
            buffer.writeString(value.labelHelp)
            RdOptionalProperty.write(ctx, buffer, value._isCheckBoxVisible)
            RdOptionalProperty.write(ctx, buffer, value._isChecked)
            buffer.writeList(value.buttons) { v -> RadioButtonGroupItem.write(ctx, buffer, v) }
        }
        
        
    }
    
    //fields
    val isCheckBoxVisible: IOptProperty<Boolean> get() = _isCheckBoxVisible
    val isChecked: IOptProperty<Boolean> get() = _isChecked
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RadioButtonOptionItem (")
        printer.indent {
            print("labelText = "); labelText.print(printer); println()
            print("labelHelp = "); labelHelp.print(printer); println()
            print("isCheckBoxVisible = "); _isCheckBoxVisible.print(printer); println()
            print("isChecked = "); _isChecked.print(printer); println()
            print("buttons = "); buttons.print(printer); println()
            print("enabled = "); _enabled.print(printer); println()
            print("visible = "); _visible.print(printer); println()
            // The qualifier is needed because the lambda's receiver is the printer, so a bare
            // indent would not resolve to this row's value.
            print("indent = "); this@RadioButtonOptionItem.indent.print(printer); println()
        }
        printer.print(")")
    }
    
    //deepClone
    override fun deepClone(): RadioButtonOptionItem   {
        // Each property and the button list are deep-cloned, so the copy has its own
        // RadioButtonGroupItem instances, while the strings and indent are reused.
        return RadioButtonOptionItem(
            labelText,
            labelHelp,
            _isCheckBoxVisible.deepClonePolymorphic(),
            _isChecked.deepClonePolymorphic(),
            buttons.deepClonePolymorphic(),
            _enabled.deepClonePolymorphic(),
            _visible.deepClonePolymorphic(),
            indent
        )
    }
    
    //constructor
    constructor(
        labelText: String,
        labelHelp: String,
        buttons: List<RadioButtonGroupItem>,
        indent: Int
    ) : this(
        labelText,
        labelHelp,
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        buttons,
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        indent
    )
    
    //initializer
    init {
        _isCheckBoxVisible.optimizeNested = true
        _isChecked.optimizeNested = true
        // The button list is registered as a child next to the two properties, so binding this row
        // also binds each RadioButtonGroupItem in it.
        bindableChildren.add("isCheckBoxVisible" to _isCheckBoxVisible)
        bindableChildren.add("isChecked" to _isChecked)
        bindableChildren.add("buttons" to buttons)
    }
    
}
