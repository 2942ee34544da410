package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Unknown subtype: known base fields plus raw trailing bytes, written back unchanged.
 */
class CodeVisionEntryBase_Unknown(
    providerId: String,
    icon: IconModel?,
    longPresentation: String,
    tooltip: String,
    extraActions: List<CodeVisionEntryExtraActionModel>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : CodeVisionEntryBase(providerId, icon, longPresentation, tooltip, extraActions), IUnknownInstance {

    companion object : IMarshaller<CodeVisionEntryBase_Unknown> {
        override val _type: KClass<CodeVisionEntryBase_Unknown> = CodeVisionEntryBase_Unknown::class
        override val id: RdId get() = RdId(5606638209113161406L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CodeVisionEntryBase_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CodeVisionEntryBase_Unknown) {
            // No RdId comes first here, matching readUnknownInstance, which reads none.
            buffer.writeString(value.providerId)
            // Written polymorphically so the reader can tell which IconModel subtype follows.
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeString(value.longPresentation)
            buffer.writeString(value.tooltip)
            buffer.writeList(value.extraActions) { v -> CodeVisionEntryExtraActionModel.write(ctx, buffer, v) }
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("CodeVisionEntryBase_Unknown (")
        printer.indent {
            print("providerId = "); providerId.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("longPresentation = "); longPresentation.print(printer); println()
            print("tooltip = "); tooltip.print(printer); println()
            print("extraActions = "); extraActions.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Equality includes unknownId and the byte content, compared with contentEquals because arrays
     * use identity for ==.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as CodeVisionEntryBase_Unknown

        if (providerId != other.providerId) return false
        if (icon != other.icon) return false
        if (longPresentation != other.longPresentation) return false
        if (tooltip != other.tooltip) return false
        if (extraActions != other.extraActions) return false
        if (unknownId != other.unknownId) return false
        if (!unknownBytes.contentEquals(other.unknownBytes)) return false

        return true
    }

    /**
     * Hash uses only the base fields, so objects differing only in the unknown part get the same
     * hash; equal objects still hash alike.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + providerId.hashCode()
        __r = __r*31 + (icon?.hashCode() ?: 0)
        __r = __r*31 + longPresentation.hashCode()
        __r = __r*31 + tooltip.hashCode()
        __r = __r*31 + extraActions.hashCode()
        return __r
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
