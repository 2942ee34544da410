/*
 * Describes a string-valued option item: fixed text, a tooltip and a flag for whether Return is
 * accepted, plus an optional, reactive string value. The enabled flag, visible flag and indent are
 * handed to SimpleOption. The companion marshaller rebuilds an instance from its id, then the
 * base-class fields, then this class's own fields, and write emits them in that same order. The
 * init block registers the value property as a bindable child, and deepClone builds a new item
 * from cloned properties.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Takes already-built properties so that read and deepClone can supply deserialized or cloned
 * ones; new items go through the public constructor instead.
 */
class StringOptionItem private constructor(
    private val _value : RdOptionalProperty<String>,
    val text : String,
    val toolTip : String,
    val acceptsReturn : Boolean,
    _enabled : RdOptionalProperty<Boolean>,
    _visible : RdOptionalProperty<Boolean>,
    indent : Int
) : SimpleOption(
    _enabled,
    _visible,
    indent
) {
    
    companion object : IMarshaller<StringOptionItem> {
        override val _type: KClass<StringOptionItem> = StringOptionItem::class
        
        override val id: RdId get() = RdId(778462406825807436)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StringOptionItem  {
            // The id is read first so that withId can attach it to the rebuilt object before it is
            // returned.
            val id = RdId.read(buffer)
            // The base-class fields come before this class's own fields. Write must keep the same
            // order, or the stream decodes into the wrong fields.
            val _enabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _visible = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val indent = buffer.readInt()
            val _value = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val text = buffer.readString()
            val toolTip = buffer.readString()
            val acceptsReturn = buffer.readBool()
            val res = StringOptionItem(_value, text, toolTip, acceptsReturn, _enabled, _visible, indent)
            return res.withId(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StringOptionItem)  {
            // Writes the id and then the fields in exactly the order read consumes them; changing
            // one side alone breaks every later field.
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._enabled)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            buffer.writeInt(value.indent)
            RdOptionalProperty.write(ctx, buffer, value._value)
            buffer.writeString(value.text)
            buffer.writeString(value.toolTip)
            buffer.writeBool(value.acceptsReturn)
        }
        
        
    }
    /**
     * Exposes the value through the IOptProperty interface rather than the concrete
     * RdOptionalProperty type.
     */
    val value: IOptProperty<String> get() = _value
    /**
     * Runs after both constructors, so items made by read, by deepClone or by the public
     * constructor all register their value property among bindableChildren.
     */
    init {
        _value.optimizeNested = true
        bindableChildren.add("value" to _value)
    }
    /**
     * Public entry for new items: value, enabled and visible start as fresh, unset optional
     * properties that use the string and boolean marshallers.
     */
    constructor(
        text: String,
        toolTip: String,
        acceptsReturn: Boolean,
        indent: Int
    ) : this(
        RdOptionalProperty<String>(FrameworkMarshallers.String),
        text,
        toolTip,
        acceptsReturn,
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        indent
    )
    override fun print(printer: PrettyPrinter)  {
        printer.println("StringOptionItem (")
        printer.indent {
            print("value = "); _value.print(printer); println()
            print("text = "); text.print(printer); println()
            print("toolTip = "); toolTip.print(printer); println()
            print("acceptsReturn = "); acceptsReturn.print(printer); println()
            print("enabled = "); _enabled.print(printer); println()
            print("visible = "); _visible.print(printer); println()
            // The qualified reference selects this item's indent. Inside the printer.indent
            // lambda, the PrettyPrinter receiver's own indent member could otherwise be the nearer
            // match.
            print("indent = "); this@StringOptionItem.indent.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Clones each reactive property with deepClonePolymorphic and reuses the immutable text,
     * toolTip, flag and indent values.
     */
    override fun deepClone(): StringOptionItem   {
        return StringOptionItem(
            _value.deepClonePolymorphic(),
            text,
            toolTip,
            acceptsReturn,
            _enabled.deepClonePolymorphic(),
            _visible.deepClonePolymorphic(),
            indent
        )
    }
}
