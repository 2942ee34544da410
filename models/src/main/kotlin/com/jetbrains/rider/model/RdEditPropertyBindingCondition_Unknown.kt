package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Keeps an unrecognized condition subtype's payload as raw bytes so it can be written back
 * unchanged.
 */
class RdEditPropertyBindingCondition_Unknown(
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdEditPropertyBindingCondition(), IUnknownInstance {

    companion object : IMarshaller<RdEditPropertyBindingCondition_Unknown> {
        override val _type: KClass<RdEditPropertyBindingCondition_Unknown> = RdEditPropertyBindingCondition_Unknown::class
        override val id: RdId get() = RdId(-4478121809706342667L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditPropertyBindingCondition_Unknown {
            // Instances are built only by readUnknownInstance on the abstract base; this
            // marshaller always throws on read.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditPropertyBindingCondition_Unknown) {
            // Only the raw bytes are written, since readUnknownInstance reads no id before them;
            // unknownId is not written here.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdEditPropertyBindingCondition_Unknown (")
        printer.indent {
        }
        printer.print(")")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdEditPropertyBindingCondition_Unknown

        if (unknownId != other.unknownId) return false
        // contentEquals compares array contents; == on arrays would compare references.
        if (!unknownBytes.contentEquals(other.unknownBytes)) return false

        return true
    }

    override fun hashCode(): Int {
        // Equal instances always get 0, so this stays consistent with equals.
        var __r = 0
        return __r
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
