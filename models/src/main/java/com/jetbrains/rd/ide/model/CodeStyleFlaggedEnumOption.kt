/*
 * Describes a code style option whose value is a FlaggedEnumOptionValue rather than a single
 * integer, kept alongside a list of possibleValues and exchanged over the rd protocol. The public
 * constructor creates the reactive properties empty, with the tooltip at null. The companion
 * marshaller reconstructs the option from a buffer through the private constructor. Field order on
 * the wire is fixed: identity and inherited fields first, then the value and the list. read and
 * write must agree on that order.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.ISerializer
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * The private constructor accepts prebuilt properties so that deserialization and cloning can
 * supply them. The common option fields are forwarded to the base class.
 */
class CodeStyleFlaggedEnumOption private constructor(
    private val _value: RdOptionalProperty<FlaggedEnumOptionValue>,
    val possibleValues: List<com.jetbrains.rider.model.EnumWithValue>,
    id: Int,
    description: String,
    severity: com.jetbrains.rider.model.Severity?,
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
    //constructor
    constructor(possibleValues: List<com.jetbrains.rider.model.EnumWithValue>, id: Int, description: String, severity: com.jetbrains.rider.model.Severity?) : this(
        RdOptionalProperty(FlaggedEnumOptionValue),
        possibleValues,
        id,
        description,
        severity,
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdProperty(null, richTextModelNullableSerializer)
    )

    //properties
    val value: IOptProperty<FlaggedEnumOptionValue> get() = _value
    //initializer
    init {
        // Registers _value as a bindable child named "value". Unlike the integer option, this
        // class does not set optimizeNested before registering.
        bindableChildren.add("value" to _value)
    }

    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Own fields print before inherited ones, one indented line each, and the closing
        // parenthesis ends without a newline.
        printer.println("CodeStyleFlaggedEnumOption (")
        printer.indent {
            print("value = "); _value.print(printer); println()
            print("possibleValues = "); possibleValues.print(printer); println()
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
    override fun deepClone(): CodeStyleFlaggedEnumOption   {
        // _value, severity, isEnabled, isHighlighted and tooltip are deep-copied. possibleValues,
        // id and description are reused, so the original and the copy refer to one list.
        return CodeStyleFlaggedEnumOption(
            _value.deepClonePolymorphic(),
            possibleValues,
            id,
            description,
            severity.deepClonePolymorphic(),
            _isEnabled.deepClonePolymorphic(),
            _isHighlighted.deepClonePolymorphic(),
            _tooltip.deepClonePolymorphic()
        )
    }

    companion object : IMarshaller<CodeStyleFlaggedEnumOption> {
        override val _type: KClass<CodeStyleFlaggedEnumOption> = CodeStyleFlaggedEnumOption::class
        /**
         * Returns a fresh RdId built from the same constant every time it is read.
         */
        override val id: RdId get() = RdId(-8603778137912840225)

        /**
         * nullable lets the tooltip property carry null. The unchecked cast only adjusts the
         * declared type. This serializer is shared by the public constructor and read.
         */
        @Suppress("UNCHECKED_CAST")
private val richTextModelNullableSerializer: ISerializer<RichTextModel?> = (nullable(RichTextModel) as ISerializer<RichTextModel?>)

        /**
         * The order of reads matches write step for step: rdid, id, description, optional
         * severity, the two boolean properties, tooltip, _value, and possibleValues. If the orders
         * drift apart, every later field is misread.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeStyleFlaggedEnumOption  {
            val _id = RdId.read(buffer)
            val id = buffer.readInt()
            val description = buffer.readString()
            // A false flag means severity is null and nothing more is read for it.
            val severity: com.jetbrains.rider.model.Severity? = if (buffer.readBoolean()) com.jetbrains.rider.model.Severity.read(ctx, buffer) else null
            val _isEnabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _isHighlighted = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, richTextModelNullableSerializer)
            // FlaggedEnumOptionValue here names its companion, which acts as the serializer for
            // the property's value.
            val _value = RdOptionalProperty.read(ctx, buffer, FlaggedEnumOptionValue)
            val possibleValues = buffer.readList { com.jetbrains.rider.model.EnumWithValue.read(ctx, buffer) }
            val res = CodeStyleFlaggedEnumOption(_value, possibleValues, id, description, severity, _isEnabled, _isHighlighted, _tooltip)
            // Gives the new option the identity that was written with it.
            res.withId(_id)
            return res
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeStyleFlaggedEnumOption)  {
            value.rdid.write(buffer)
            buffer.writeInt(value.id)
            buffer.writeString(value.description)
            // Emits a presence flag, followed by the severity only when it is not null.
            value.severity.let { if (it != null) {buffer.writeBoolean(true); com.jetbrains.rider.model.Severity.write(ctx, buffer, it) } else {buffer.writeBoolean(false); Unit}}
            RdOptionalProperty.write(ctx, buffer, value._isEnabled)
            RdOptionalProperty.write(ctx, buffer, value._isHighlighted)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdOptionalProperty.write(ctx, buffer, value._value)
            // The list goes last, each entry written by the EnumWithValue marshaller.
            buffer.writeList(value.possibleValues) { v -> com.jetbrains.rider.model.EnumWithValue.write(ctx, buffer, v) }
        }

    }
}
