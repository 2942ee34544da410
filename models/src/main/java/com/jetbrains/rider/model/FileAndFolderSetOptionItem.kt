/*
 * Models a titled option holding a set of file and folder strings, built on SimpleOption's
 * enabled, visible and indent state. The list lives in an optional reactive property. The add and
 * remove signals each carry one string, and a further optional property holds a BeTextBox. The
 * marshaller writes the entity id, then the base fields, then the option's own fields; read
 * mirrors that order and reattaches the id. The init block registers the four reactive members as
 * bindable children, so they are bound along with this option. deepClone rebuilds the option from
 * cloned members.
 */
package com.jetbrains.rider.model

import com.jetbrains.ide.model.uiautomation.BeTextBox
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class FileAndFolderSetOptionItem private constructor(
    val title: String,
    private val _items: RdOptionalProperty<List<String>>,
    private val _add: RdSignal<String>,
    private val _remove: RdSignal<String>,
    private val _completionEditable: RdOptionalProperty<BeTextBox>,
    _enabled: RdOptionalProperty<Boolean>,
    _visible: RdOptionalProperty<Boolean>,
    indent: Int
) : SimpleOption(_enabled, _visible, indent) {
    //companion
    
    companion object : IMarshaller<FileAndFolderSetOptionItem> {
        /**
         * A single list-of-strings marshaller is shared by read and the secondary constructor, so
         * items is serialized the same way whether it is received or created locally.
         */
        private val __StringListSerializer = FrameworkMarshallers.String.list()
        
        override val _type: KClass<FileAndFolderSetOptionItem> = FileAndFolderSetOptionItem::class
        override val id: RdId get() = RdId(8292324689637744916L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): FileAndFolderSetOptionItem  {
            // The id comes first, then enabled, visible and indent for SimpleOption, and then this
            // class's fields. This order must match write exactly, because each read consumes
            // bytes from the shared buffer position.
            val __id = RdId.read(buffer)
            val _enabled_ = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _visible_ = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _indent_ = buffer.readInt()
            val _title_ = buffer.readString()
            val _items_ = RdOptionalProperty.read(ctx, buffer, __StringListSerializer)
            val _add_ = RdSignal.read(ctx, buffer, FrameworkMarshallers.String)
            val _remove_ = RdSignal.read(ctx, buffer, FrameworkMarshallers.String)
            val _completionEditable_ = RdOptionalProperty.read(ctx, buffer, BeTextBox)
            // Applying withId here gives the rebuilt option the id read from the buffer, so it
            // matches the sender's entity.
            return FileAndFolderSetOptionItem(_title_, _items_, _add_, _remove_, _completionEditable_, _enabled_, _visible_, _indent_).withId(__id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: FileAndFolderSetOptionItem)  {
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._enabled)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            buffer.writeInt(value.indent)
            buffer.writeString(value.title)
            RdOptionalProperty.write(ctx, buffer, value._items)
            RdSignal.write(ctx, buffer, value._add)
            RdSignal.write(ctx, buffer, value._remove)
            RdOptionalProperty.write(ctx, buffer, value._completionEditable)
        }
        
        
    }
    //fields
    val items: IOptProperty<List<String>> get() = _items
    /**
     * These getters, like items above, expose the private Rd members only through read-only
     * reactive interfaces.
     */
    val add: ISignal<String> get() = _add
    val remove: ISignal<String> get() = _remove
    val completionEditable: IOptProperty<BeTextBox> get() = _completionEditable
    //initializer
    init {
        _items.optimizeNested = true
        
        // Registering these members under fixed names ties them to this option's binding. A member
        // left out of this list would not be bound with the option.
        bindableChildren.add("items" to _items)
        bindableChildren.add("add" to _add)
        bindableChildren.add("remove" to _remove)
        bindableChildren.add("completionEditable" to _completionEditable)
    }
    
    //secondary constructor
    constructor(
        title: String,
        indent: Int
    ) : this(
        title,
        RdOptionalProperty<List<String>>(__StringListSerializer),
        RdSignal<String>(FrameworkMarshallers.String),
        RdSignal<String>(FrameworkMarshallers.String),
        RdOptionalProperty<BeTextBox>(BeTextBox),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        indent
    )
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("FileAndFolderSetOptionItem (")
        printer.indent {
            print("title = "); title.print(printer); println()
            print("items = "); _items.print(printer); println()
            print("add = "); _add.print(printer); println()
            print("remove = "); _remove.print(printer); println()
            print("completionEditable = "); _completionEditable.print(printer); println()
            print("enabled = "); _enabled.print(printer); println()
            print("visible = "); _visible.print(printer); println()
            // The name is qualified because, inside the printer's indent lambda, the receiver is
            // the PrettyPrinter; the qualifier makes sure this option's indent value is the one
            // printed.
            print("indent = "); this@FileAndFolderSetOptionItem.indent.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): FileAndFolderSetOptionItem  {
        // Title and indent are passed through unchanged, while every reactive member is
        // deep-cloned. Unlike read, no withId is called, so the copy does not take this option's
        // id.
        return FileAndFolderSetOptionItem(
            title,
            _items.deepClonePolymorphic(),
            _add.deepClonePolymorphic(),
            _remove.deepClonePolymorphic(),
            _completionEditable.deepClonePolymorphic(),
            _enabled.deepClonePolymorphic(),
            _visible.deepClonePolymorphic(),
            indent
        )
    }
}
