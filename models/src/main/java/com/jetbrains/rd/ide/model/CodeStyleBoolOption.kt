/*
 * Defines a code-style option that holds an optional Boolean value on top of the fields shared
 * through CodeStyleOptionBase: id, description, severity, the enabled and highlighted flags, and
 * the tooltip. The value is an RdOptionalProperty registered as a bindable child, so it is bound
 * together with the option itself. The companion marshaller writes the rd id first, then the base
 * fields, then the value. read consumes them in exactly that order and reattaches the rd id with
 * withId. deepClone and read both go through the private constructor, which accepts properties
 * that are already built.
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

/**
 * This constructor receives ready property objects, either deserialized or cloned. Other callers
 * use the public constructor, which creates fresh properties.
 */
class CodeStyleBoolOption private constructor(
    private val _value: RdOptionalProperty<Boolean>,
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
) {
    
    companion object : IMarshaller<CodeStyleBoolOption> {
        override val _type: KClass<CodeStyleBoolOption> = CodeStyleBoolOption::class
        override val id: RdId get() = RdId(4726943154309049296)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeStyleBoolOption  {
            // The rd id is read first because write emits it first. It is applied with withId
            // after construction, so the rebuilt option keeps the sender's identity.
            val _id = RdId.read(buffer)
            val id = buffer.readInt()
            val description = buffer.readString()
            val severity = buffer.readNullable { Severity.read(ctx, buffer) }
            // isEnabled and isHighlighted are optional Booleans and may be unset, so they need the
            // Bool marshaller inside an RdOptionalProperty.
            val _isEnabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _isHighlighted = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // The tooltip can be null, so it uses the nullable RichTextModel serializer declared
            // below rather than RichTextModel itself.
            val _tooltip = RdProperty.read(ctx, buffer, __RichTextModelNullableSerializer)
            // the own property comes after the inherited ones on the wire
            val _value = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            return CodeStyleBoolOption(_value, id, description, severity, _isEnabled, _isHighlighted, _tooltip).withId(_id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeStyleBoolOption)  {
            // The order of these writes must match the reads above, field for field.
            value.rdid.write(buffer)
            buffer.writeInt(value.id)
            buffer.writeString(value.description)
            buffer.writeNullable(value.severity) { Severity.write(ctx, buffer, it) }
            RdOptionalProperty.write(ctx, buffer, value._isEnabled)
            RdOptionalProperty.write(ctx, buffer, value._isHighlighted)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdOptionalProperty.write(ctx, buffer, value._value)
        }
        
        /**
         * A single nullable wrapper is shared by read and by the public constructor's tooltip
         * property, so both use the same serializer.
         */
        private val __RichTextModelNullableSerializer = RichTextModel.nullable()
    }
    
    /**
     * Exposes the value through the IOptProperty interface instead of its concrete rd type.
     */
    val value: IOptProperty<Boolean> get() = _value
    
    init {
        // This flag is set in init, before the option can be bound.
        _value.optimizeNested = true
        // Registering the property under the name value makes it a bindable child, so it is bound
        // when the option is bound. Without this, changes to value would not be synchronized.
        bindableChildren.add("value" to _value)
    }
    
    /**
     * The value, isEnabled and isHighlighted start unset, and the tooltip starts as null.
     */
    constructor(id: Int, description: String, severity: Severity?) : this(
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        id,
        description,
        severity,
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<RichTextModel?>(null, __RichTextModelNullableSerializer)
    )
    
    override fun print(printer: PrettyPrinter) {
        printer.println("CodeStyleBoolOption (")
        printer.indent {
            // value is printed first even though write places it last. The print order does not
            // affect the wire format.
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
    
    /**
     * id and description are passed unchanged. Every property and the severity are cloned, so the
     * copy shares no property objects with the original.
     */
    override fun deepClone(): CodeStyleBoolOption   {
        return CodeStyleBoolOption(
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
