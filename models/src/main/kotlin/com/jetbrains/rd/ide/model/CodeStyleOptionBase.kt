package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import com.jetbrains.rider.model.Severity

/**
 * id, description and severity are fixed at construction; only isEnabled, isHighlighted and
 * tooltip are reactive and bound.
 */
abstract class CodeStyleOptionBase(
    val id: Int,
    val description: String,
    val severity: Severity?,
    internal val _isEnabled: RdOptionalProperty<Boolean>,
    internal val _isHighlighted: RdOptionalProperty<Boolean>,
    internal val _tooltip: com.jetbrains.rd.framework.impl.RdProperty<RichTextModel?>
) : RdBindableBase() {

    companion object : IAbstractDeclaration<CodeStyleOptionBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): CodeStyleOptionBase {
            // Everything read from here up to size belongs to this object.
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            // This is the option's Int id, separate from the RdId read just above.
            val id = buffer.readInt()
            val description = buffer.readString()
            // Severity may be null; readNullable reads it back as null when it was written absent.
            val severity = buffer.readNullable { Severity.read(ctx, buffer) }
            val _isEnabled = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            val _isHighlighted = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Bool)
            // tooltip is an ordinary property holding a nullable value, unlike the two optional
            // properties that may have no value at all.
            val _tooltip = RdProperty.read(ctx, buffer, RichTextModel.nullable())
            // Bytes a subtype adds after the base fields; e.g. start 0, size 50, 42 bytes read
            // leaves 8.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return CodeStyleOptionBase_Unknown(id, description, severity, _isEnabled, _isHighlighted, _tooltip, unknownId, unknownBytes).withId(_id)
        }
    }

    /**
     * Public read-only views of the internal properties.
     */
    val isEnabled: IOptProperty<Boolean> get() = _isEnabled
    val isHighlighted: IOptProperty<Boolean> get() = _isHighlighted
    val tooltip: IProperty<RichTextModel?> get() = _tooltip

    init {
        bindableChildren.add("isEnabled" to _isEnabled)
        bindableChildren.add("isHighlighted" to _isHighlighted)
        bindableChildren.add("tooltip" to _tooltip)
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("CodeStyleOptionBase (")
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
}
