package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import com.jetbrains.rider.model.Severity
import kotlin.reflect.KClass

/**
 * A subtype not known here; base fields are decoded, the rest is carried as raw bytes.
 */
class CodeStyleOptionBase_Unknown(
    id: Int,
    description: String,
    severity: Severity?,
    _isEnabled: RdOptionalProperty<Boolean>,
    _isHighlighted: RdOptionalProperty<Boolean>,
    _tooltip: com.jetbrains.rd.framework.impl.RdProperty<RichTextModel?>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : CodeStyleOptionBase(id, description, severity, _isEnabled, _isHighlighted, _tooltip), IUnknownInstance {

    companion object : IMarshaller<CodeStyleOptionBase_Unknown> {
        override val _type: KClass<CodeStyleOptionBase_Unknown> = CodeStyleOptionBase_Unknown::class
        override val id: RdId get() = RdId(-4333089034341379878L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeStyleOptionBase_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeStyleOptionBase_Unknown) {
            // Must match readUnknownInstance field for field: RdId, option id, description,
            // severity, the three properties, then the kept bytes.
            value.rdid.write(buffer)
            buffer.writeInt(value.id)
            buffer.writeString(value.description)
            buffer.writeNullable(value.severity) { Severity.write(ctx, buffer, it) }
            RdOptionalProperty.write(ctx, buffer, value._isEnabled)
            RdOptionalProperty.write(ctx, buffer, value._isHighlighted)
            RdProperty.write(ctx, buffer, value._tooltip)
            // Kept bytes go last, where the reader found them.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("CodeStyleOptionBase_Unknown (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("description = "); description.print(printer); println()
            print("severity = "); severity.print(printer); println()
            print("isEnabled = "); _isEnabled.print(printer); println()
            print("isHighlighted = "); _isHighlighted.print(printer); println()
            print("tooltip = "); _tooltip.print(printer); println()
        }
        printer.print(")")
    }

    override fun deepClone(): CodeStyleOptionBase_Unknown {
        // Fields and properties are cloned; unknownId and the unknownBytes array are shared with
        // the original.
        return CodeStyleOptionBase_Unknown(id.deepClonePolymorphic(), description.deepClonePolymorphic(), severity.deepClonePolymorphic(), _isEnabled.deepClonePolymorphic(), _isHighlighted.deepClonePolymorphic(), _tooltip.deepClonePolymorphic(), unknownId, unknownBytes)
    }
}
