package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Holds an unrecognised RdProblemsViewItemBase subtype: the six shared fields are decoded, and
 * everything after them is kept raw with unknownId.
 */
class RdProblemsViewItemBase_Unknown(
    title: String,
    presentableText: String,
    subsystem: String,
    attentionKind: RdProblemsViewItemAttentionKind,
    actions: List<RdProblemsViewActionBase>,
    `class`: String?,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdProblemsViewItemBase(title, presentableText, subsystem, attentionKind, actions, `class`), IUnknownInstance {

    companion object : IMarshaller<RdProblemsViewItemBase_Unknown> {
        override val _type: KClass<RdProblemsViewItemBase_Unknown> = RdProblemsViewItemBase_Unknown::class
        override val id: RdId get() = RdId(-8646358775832363755L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProblemsViewItemBase_Unknown {
            // Only readUnknownInstance can build this, since only it knows the body size and the
            // type id.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * Order must match readUnknownInstance exactly: three strings, enum, list, nullable
         * string, then the tail. Swapping any two steps breaks the next read.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProblemsViewItemBase_Unknown) {
            buffer.writeString(value.title)
            buffer.writeString(value.presentableText)
            buffer.writeString(value.subsystem)
            buffer.writeEnum(value.attentionKind)
            // Elements are written without a null flag, matching the non-null reader in
            // RdProblemsViewItemBase.
            buffer.writeList(value.actions) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeNullable(value.`class`) { buffer.writeString(it) }
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdProblemsViewItemBase_Unknown (")
        printer.indent {
            print("title = "); title.print(printer); println()
            print("presentableText = "); presentableText.print(printer); println()
            print("subsystem = "); subsystem.print(printer); println()
            print("attentionKind = "); attentionKind.print(printer); println()
            print("actions = "); actions.print(printer); println()
            print("`class` = "); `class`.print(printer); println()
        }
        printer.print(")")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdProblemsViewItemBase_Unknown

        if (title != other.title) return false
        if (presentableText != other.presentableText) return false
        if (subsystem != other.subsystem) return false
        if (attentionKind != other.attentionKind) return false
        if (actions != other.actions) return false
        if (`class` != other.`class`) return false
        if (unknownId != other.unknownId) return false
        if (!unknownBytes.contentEquals(other.unknownBytes)) return false

        return true
    }

    /**
     * unknownId and unknownBytes are left out. This is still consistent with equals, which checks
     * a superset of these fields.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + title.hashCode()
        __r = __r*31 + presentableText.hashCode()
        __r = __r*31 + subsystem.hashCode()
        __r = __r*31 + attentionKind.hashCode()
        __r = __r*31 + actions.hashCode()
        __r = __r*31 + (`class`?.hashCode() ?: 0)
        return __r
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
