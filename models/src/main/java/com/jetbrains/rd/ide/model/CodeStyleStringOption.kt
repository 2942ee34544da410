/*
 * Models a code style option whose value is an optional string, adding that value to the id,
 * description, severity, enabled and highlighted flags, and tooltip kept by CodeStyleOptionBase.
 * The companion marshaller writes the entity's rd id first, then the base fields, then value last,
 * and read consumes them in exactly that order. Objects built with the public constructor start
 * with empty optional properties and a null tooltip. The value property is marked optimizeNested
 * and registered as a bindable child when the object is created.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import com.jetbrains.rider.model.Severity
import kotlin.reflect.KClass

class CodeStyleStringOption private constructor(
    private val _value: RdOptionalProperty<String>,
    id: Int,
    description: String,
    severity: Severity?,
    _isEnabled: RdOptionalProperty<Boolean>,
    _isHighlighted: RdOptionalProperty<Boolean>,
    _tooltip: RdProperty<RichTextModel?>
) : CodeStyleOptionBase(
    id,
    description,
    severity,
    _isEnabled,
    _isHighlighted,
    _tooltip
)
 {
    //companion
    
    companion object : IMarshaller<CodeStyleStringOption> {
        /**
         * Ties this marshaller to the CodeStyleStringOption class.
         */
        override val _type: KClass<CodeStyleStringOption> = CodeStyleStringOption::class
        
        /**
         * Fixed type id for this marshaller; it is a constant, not derived from any field.
         */
        override val id: RdId get() = RdId(5129449011164669815)
        
        /**
         * Lets the tooltip property hold null; the public constructor reuses it for a fresh
         * tooltip property.
         */
        private val __RichTextModelNullableSerializer = RichTextModel.nullable()
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeStyleStringOption  {
            // The entity id comes first in the buffer and is reattached with withId once the
            // object is built, so the result keeps the id that write put out.
            val _id = RdId.read(buffer)
            val id = buffer.readInt()
            val description = buffer.readString()
            // readNullable first reads a presence marker, so a severity written as null comes back
            // as null without calling Severity.read.
            val severity = buffer.readNullable { Severity.read(ctx, buffer) }
            val _isEnabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _isHighlighted = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, __RichTextModelNullableSerializer)
            // value is read last because write puts it last; if the fields in read and write fall
            // out of step, every later field would be decoded from the wrong bytes.
            val _value = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.String)
            val res = CodeStyleStringOption(
                _value,
                id,
                description,
                severity,
                _isEnabled,
                _isHighlighted,
                _tooltip
            ).withId(_id)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeStyleStringOption)  {
            // Same order as read: rd id, int id, description, nullable severity, the two flags,
            // tooltip, then value.
            value.rdid.write(buffer)
            buffer.writeInt(value.id)
            buffer.writeString(value.description)
            // writeNullable calls writeSeverity only when severity is not null.
            buffer.writeNullable(value.severity) { writeSeverity(ctx, buffer, it) }
            RdOptionalProperty.write(ctx, buffer, value._isEnabled)
            RdOptionalProperty.write(ctx, buffer, value._isHighlighted)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdOptionalProperty.write(ctx, buffer, value._value)
        }
        
        private fun writeSeverity(ctx: SerializationCtx, buffer: AbstractBuffer, severity: Severity)  = Severity.write(ctx, buffer, severity)
        
    }
    
    
    //fields
    val value: IOptProperty<String> get() = _value
    //initializer
    init {
        _value.optimizeNested = true
        // Registered under "value", the same label print shows for this property.
        bindableChildren.add("value" to _value)
    }
    
    //secondary constructor
    constructor(
        id: Int,
        description: String,
        severity: Severity?
    ) : this(
        RdOptionalProperty<String>(FrameworkMarshallers.String),
        id,
        description,
        severity,
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<RichTextModel?>(null, __RichTextModelNullableSerializer)
    )
    
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("CodeStyleStringOption (")
        printer.indent {
            // Print order lists value first even though the buffer carries it last; only
            // serialization depends on order.
            print("value = "); _value.print(printer); println()
            print("id = "); id.print(printer); println()
            print("description = "); description.print(printer); println()
            print("severity = "); severity.print(printer); println()
            print("isEnabled = "); _isEnabled.print(printer); println()
            print("isHighlighted = "); _isHighlighted.print(printer); println()
            print("tooltip = "); _tooltip.print(printer); println()
        }
        printer.print(")")
    }
    //deepClone
    override fun deepClone(): CodeStyleStringOption   {
        // id and description are passed unchanged as an Int and an immutable String, while
        // severity and all four properties go through deepClonePolymorphic.
        return CodeStyleStringOption(
            _value.deepClonePolymorphic(),
            id,
            description,
            severity.deepClonePolymorphic(),
            _isEnabled.deepClonePolymorphic(),
            _isHighlighted.deepClonePolymorphic(),
            _tooltip.deepClonePolymorphic()
        )
    }
}
