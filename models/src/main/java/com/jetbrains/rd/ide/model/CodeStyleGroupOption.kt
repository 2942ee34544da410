/*
 * Describes a code-style option that groups other options, and converts it to and from an rd
 * protocol buffer. The companion object is the marshaller: write emits the rd id, then the base
 * fields, then each child. read consumes the same fields in the same order and rebuilds the
 * instance through the private constructor. The public constructor is for local creation and makes
 * fresh, unset properties. The init block registers the child list with the base class, and print
 * and deepClone walk the same set of fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import com.jetbrains.rider.model.Severity
import kotlin.reflect.KClass

class CodeStyleGroupOption private constructor(
    val children: List<CodeStyleOptionBase>,
    id: Int,
    description: String,
    severity: Severity?,
    _isEnabled: RdOptionalProperty<Boolean>,
    _isHighlighted: RdOptionalProperty<Boolean>,
    _tooltip: com.jetbrains.rd.framework.impl.RdProperty<RichTextModel?>
) : CodeStyleOptionBase(id, description, severity, _isEnabled, _isHighlighted, _tooltip) {
    //companion
    
    companion object : IMarshaller<CodeStyleGroupOption> {
        override val _type: KClass<CodeStyleGroupOption> = CodeStyleGroupOption::class
        /**
         * Fixed type identifier for this marshaller, returned on every access.
         */
        override val id: RdId get() = RdId(-1034537069841484253)
        
        /**
         * Wraps the RichTextModel serializer so the tooltip property can carry null.
         */
        private val __RichTextModelNullableSerializer = nullable(RichTextModel)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeStyleGroupOption {
            // The rd id comes first because write emits value.rdid before any field.
            val _id = RdId.read(buffer)
            val id = buffer.readInt()
            val description = buffer.readString()
            // A boolean presence flag precedes severity, matching writeNullable in write: a null
            // severity is a single false, and a present one is true followed by the Severity
            // payload.
            val severity = if (buffer.readBoolean()) Severity.read(ctx, buffer) else null
            val _isEnabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _isHighlighted = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _tooltip = RdProperty.read(ctx, buffer, __RichTextModelNullableSerializer)
            // Each child is read polymorphically, so every element carries its own type tag and
            // may be any CodeStyleOptionBase subclass, including another group.
            val children = buffer.readList {
                ctx.serializers.readPolymorphic<CodeStyleOptionBase>(ctx, buffer, CodeStyleOptionBase) 
            }
            // withId gives the new instance the rd id that was read, so it keeps the sender's
            // identity.
            return CodeStyleGroupOption(children,id,description,severity,_isEnabled,_isHighlighted,_tooltip).withId(_id) 
        }
        
        /**
         * Field order here must stay identical to read; adding, removing or reordering a field on
         * one side only would corrupt every later field in the buffer.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeStyleGroupOption)  {
            value.rdid.write(buffer)
            buffer.writeInt(value.id)
            buffer.writeString(value.description)
            buffer.writeNullable(value.severity) { Severity.write(ctx, buffer, it) }
            RdOptionalProperty.write(ctx, buffer, value._isEnabled)
            RdOptionalProperty.write(ctx, buffer, value._isHighlighted)
            RdProperty.write(ctx, buffer, value._tooltip)
            buffer.writeList(value.children) {
                ctx.serializers.writePolymorphic(ctx, buffer, it) 
            }
        }
    }
    /**
     * Starts with unset enabled and highlighted properties and a tooltip of null, all using the
     * same serializers that read expects.
     */
    constructor(children: List<CodeStyleOptionBase>, id: Int, description: String, severity: Severity?) : this(
        children,
        id,
        description,
        severity,
        RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool), RdOptionalProperty<Boolean>(FrameworkMarshallers.Bool),
        RdProperty<RichTextModel?>(null, __RichTextModelNullableSerializer)
    )
    
    /**
     * The whole list is registered as one bindable child named children, not each option
     * separately.
     */
    init {
        bindableChildren.add("children" to children)
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("CodeStyleGroupOption (")
        printer.indent {
            print("children = "); children.print(printer); println()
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
    override fun deepClone(): CodeStyleGroupOption   {
        // Children, severity and the properties are cloned polymorphically, while id and
        // description are passed as they are. No withId call is made, so the clone does not get
        // the original's rd id.
        return CodeStyleGroupOption(
            children.deepClonePolymorphic(),
            id,
            description,
            severity.deepClonePolymorphic(),
            _isEnabled.deepClonePolymorphic(),
            _isHighlighted.deepClonePolymorphic(),
            _tooltip.deepClonePolymorphic()
        )
    }
}
