/*
 * Describes a code style option that holds an integer value along with a list of possibleValues,
 * and carries it across the rd protocol. Callers build it with the public constructor, which
 * starts each reactive property unset and the tooltip at null. The companion marshaller rebuilds
 * it from a buffer through the private constructor, handing in the properties it has just read. On
 * the wire, the inherited fields come first and the option's own value and possibleValues follow.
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
 * The private constructor takes properties that already exist, so read and deepClone can pass in
 * deserialized or copied instances. The fields shared with other options go to the base class.
 */
class CodeStyleEnumOption private constructor(
    private val _value: RdOptionalProperty<Int>,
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
        RdOptionalProperty(FrameworkMarshallers.Int),
        possibleValues,
        id,
        description,
        severity,
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdOptionalProperty(FrameworkMarshallers.Bool),
        RdProperty(null, richTextModelNullableSerializer)
    )

    //properties
    val value: IOptProperty<Int> get() = _value
    //initializer
    init {
        // This runs in the first init block, before the next block registers the property as a
        // child. The flag is therefore already set when registration happens.
        this._value.optimizeNested = true
    }

    init {
        // Registers _value under the name "value" so the framework binds it together with this
        // option. possibleValues is a plain list and is never registered.
        bindableChildren.add("value" to _value)
    }

    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // The option's own fields print first and the inherited ones after, each on its own
        // indented line. The closing parenthesis is printed without a trailing newline.
        printer.println("CodeStyleEnumOption (")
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
    override fun deepClone(): CodeStyleEnumOption   {
        // The reactive properties and severity get deep copies. possibleValues, id and description
        // are passed as they are, so the clone shares the same list instance.
        return CodeStyleEnumOption(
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

    companion object : IMarshaller<CodeStyleEnumOption> {
        override val _type: KClass<CodeStyleEnumOption> = CodeStyleEnumOption::class
        /**
         * The getter builds a new RdId from the same constant on each access.
         */
        override val id: RdId get() = RdId(4727021786247682215)

        /**
         * Wraps the RichTextModel serializer with nullable so that a null tooltip can be written
         * and read. The cast only restates the type, which is why the warning is suppressed. Both
         * the public constructor and read use it.
         */
        @Suppress("UNCHECKED_CAST")
private val richTextModelNullableSerializer: ISerializer<RichTextModel?> = (nullable(RichTextModel) as ISerializer<RichTextModel?>)

        /**
         * Reads fields in exactly the order write emits them: rdid, then id, description,
         * severity, isEnabled, isHighlighted and tooltip, then _value and possibleValues. A change
         * to either method must be mirrored in the other. The values are then reordered to fit the
         * private constructor's parameters.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeStyleEnumOption  {
            val _id = RdId.read(buffer)
            val id = buffer.readInt()
            val description = buffer.readString()
            // A boolean presence flag comes before severity. When the flag is false, the result is
            // null and no severity bytes are read.
            val severity: com.jetbrains.rider.model.Severity? = if (buffer.readBoolean()) com.jetbrains.rider.model.Severity.read(ctx, buffer) else null
            val _isEnabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _isHighlighted = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, richTextModelNullableSerializer)
            val _value = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Int)
            val possibleValues = buffer.readList { com.jetbrains.rider.model.EnumWithValue.read(ctx, buffer) }
            val res = CodeStyleEnumOption(_value, possibleValues, id, description, severity, _isEnabled, _isHighlighted, _tooltip)
            // Restores the rdid the writer sent, so the rebuilt option keeps the same identity.
            res.withId(_id)
            return res
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeStyleEnumOption)  {
            value.rdid.write(buffer)
            buffer.writeInt(value.id)
            buffer.writeString(value.description)
            // Writes true followed by the severity, or only false when severity is null, which is
            // the flag read expects.
            value.severity.let { if (it != null) {buffer.writeBoolean(true); com.jetbrains.rider.model.Severity.write(ctx, buffer, it) } else {buffer.writeBoolean(false); Unit}}
            RdOptionalProperty.write(ctx, buffer, value._isEnabled)
            RdOptionalProperty.write(ctx, buffer, value._isHighlighted)
            RdProperty.write(ctx, buffer, value._tooltip)
            RdOptionalProperty.write(ctx, buffer, value._value)
            // Each element of the list is written through the EnumWithValue marshaller, after
            // _value.
            buffer.writeList(value.possibleValues) { v -> com.jetbrains.rider.model.EnumWithValue.write(ctx, buffer, v) }
        }

    }
}
