package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * An instance of a subtype this side does not know: the shared fields decoded, the rest kept as
 * raw bytes with its wire id.
 */
class InlayConstraintsModel_Unknown(
    priority: Int,
    relatesToPrecedingText: Boolean,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : InlayConstraintsModel(priority, relatesToPrecedingText), IUnknownInstance {

    companion object : IMarshaller<InlayConstraintsModel_Unknown> {
        override val _type: KClass<InlayConstraintsModel_Unknown> = InlayConstraintsModel_Unknown::class
        override val id: RdId get() = RdId(-5582244006413946142L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InlayConstraintsModel_Unknown {
            // Instances come only from InlayConstraintsModel.readUnknownInstance, never from this
            // serializer.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InlayConstraintsModel_Unknown) {
            // Writes the layout readUnknownInstance consumed: shared fields, then the raw
            // remainder unchanged. The unknown subtype goes back out byte for byte.
            buffer.writeInt(value.priority)
            buffer.writeBool(value.relatesToPrecedingText)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("InlayConstraintsModel_Unknown (")
        printer.indent {
            print("priority = "); priority.print(printer); println()
            print("relatesToPrecedingText = "); relatesToPrecedingText.print(printer); println()
        }
        printer.print(")")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as InlayConstraintsModel_Unknown

        if (priority != other.priority) return false
        if (relatesToPrecedingText != other.relatesToPrecedingText) return false
        if (unknownId != other.unknownId) return false
        if (!unknownBytes.contentEquals(other.unknownBytes)) return false

        return true
    }

    /**
     * The hash uses only the shared fields. Instances that equals accepts still hash alike, since
     * equals compares a superset.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + priority.hashCode()
        __r = __r*31 + relatesToPrecedingText.hashCode()
        return __r
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
