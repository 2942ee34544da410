/*
 * Describes a code-style option that holds an integer value with min and max bounds, and converts
 * it to and from an rd protocol buffer. The companion marshaller writes the rd id and the base
 * fields first, then the value property, min and max. read consumes them in that order and
 * rebuilds the instance through the private constructor. The public constructor makes a fresh,
 * unset value property. The init blocks configure that property and then register it as a bindable
 * child. This class carries min and max alongside the value and does not check the value against
 * them.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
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

class CodeStyleNumericOption private constructor(
    private val _value: RdOptionalProperty<Int>,
    val min: Int,
    val max: Int,
    id: Int,
    description: String,
    severity: Severity?,
    _isEnabled: RdOptionalProperty<Boolean>,
    _isHighlighted: RdOptionalProperty<Boolean>,
    _tooltip: com.jetbrains.rd.framework.impl.RdProperty<RichTextModel?>
) : CodeStyleOptionBase(id, description, severity, _isEnabled, _isHighlighted, _tooltip) {
    //companion
    
    companion object : IMarshaller<CodeStyleNumericOption> {
        override val _type: KClass<CodeStyleNumericOption> = CodeStyleNumericOption::class
        /**
         * Fixed type identifier for this marshaller, returned on every access.
         */
        override val id: RdId get() = RdId(7521860897849778289)
        
        /**
         * Nullable wrapper so the tooltip property may hold null.
         */
        private val __RichTextModelNullableSerializer = nullable(RichTextModel)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeStyleNumericOption {
            // The rd id is read first because write emits value.rdid before any other field.
            val _id = RdId.read(buffer)
            val id = buffer.readInt()
            val description = buffer.readString()
            // Presence flag then payload: false means no severity, true is followed by the
            // Severity data.
            val severity = if (buffer.readBoolean()) Severity.read(ctx, buffer) else null
            val _isEnabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _isHighlighted = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, __RichTextModelNullableSerializer)
            // The value property comes after all base fields and before min and max, mirroring
            // write.
            val _value = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val min = buffer.readInt()
            val max = buffer.readInt()
            // Constructor arguments are reordered from the read order, with value, min and max
            // first, to fit the private constructor. withId restores the sender's rd id.
            return CodeStyleNumericOption(_value,min,max,id,description,severity,_isEnabled,_isHighlighted,_tooltip).withId(_id) 
        }
        
        /**
         * Write order must match read exactly, because the buffer has no field names.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeStyleNumericOption)  {
            value.rdid.write(buffer)
            buffer.writeInt(value.id)
            buffer.writeString(value.description)
            buffer.writeNullable(value.severity) { Severity.write(ctx, buffer, it) }
            RdOptionalProperty.write(ctx, buffer, value._isEnabled)
            RdOptionalProperty.write(ctx, buffer, value._isHighlighted)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdOptionalProperty.write(ctx, buffer, value._value)
            buffer.writeInt(value.min)
            buffer.writeInt(value.max)
        }
    }
    //fields
    val value: IOptProperty<Int> get() = _value
    /**
     * The value starts unset, as do the enabled and highlighted flags, and the tooltip starts as
     * null. min and max are stored as given.
     */
    constructor(min: Int, max: Int, id: Int, description: String, severity: Severity?) : this(
        RdOptionalProperty<Int>(FrameworkMarshallers.Int), min, max,
        id,
        description,
        severity,
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<RichTextModel?>(null, __RichTextModelNullableSerializer)
    )
    
    init {
        // This runs before the registration below, because init blocks execute in declaration
        // order.
        _value.optimizeNested = true
    }
    
    init {
        // Only value is registered here; min and max are plain ints and are not bindable.
        bindableChildren.add("value" to _value)
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CodeStyleNumericOption (")
        printer.indent {
            print("value = "); _value.print(printer); println()
            print("min = "); min.print(printer); println()
            print("max = "); max.print(printer); println()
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
    override fun deepClone(): CodeStyleNumericOption   {
        // All properties are deep-cloned, while min, max, id and description are copied directly.
        // The clone receives no rd id from the original.
        return CodeStyleNumericOption(
            _value.deepClonePolymorphic(),
            min,
            max,
            id,
            description,
            severity.deepClonePolymorphic(),
            _isEnabled.deepClonePolymorphic(),
            _isHighlighted.deepClonePolymorphic(),
            _tooltip.deepClonePolymorphic()
        )
    }
}
