package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Holds an RdMcpResult subtype not known on this side: the shared fields are decoded, and the rest
 * of its body is kept untouched under unknownId.
 */
class RdMcpResult_Unknown(
    isSuccess: Boolean,
    errorMessage: String?,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdMcpResult(isSuccess, errorMessage), IUnknownInstance {

    companion object : IMarshaller<RdMcpResult_Unknown> {
        override val _type: KClass<RdMcpResult_Unknown> = RdMcpResult_Unknown::class
        override val id: RdId get() = RdId(-8540902497021616299L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdMcpResult_Unknown {
            // Instances come only from RdMcpResult.readUnknownInstance, which receives the size
            // and type id. A direct read has neither, so it throws.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * Mirrors the read order: flag, nullable string, then the raw tail. The body therefore
         * goes back out exactly as it was read.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdMcpResult_Unknown) {
            buffer.writeBool(value.isSuccess)
            buffer.writeNullable(value.errorMessage) { buffer.writeString(it) }
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdMcpResult_Unknown (")
        printer.indent {
            print("isSuccess = "); isSuccess.print(printer); println()
            print("errorMessage = "); errorMessage.print(printer); println()
        }
        printer.print(")")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdMcpResult_Unknown

        if (isSuccess != other.isSuccess) return false
        if (errorMessage != other.errorMessage) return false
        if (unknownId != other.unknownId) return false
        if (!unknownBytes.contentEquals(other.unknownBytes)) return false

        return true
    }

    /**
     * Leaves out unknownId and unknownBytes. This still agrees with equals, because equals
     * compares a superset of these fields.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + isSuccess.hashCode()
        __r = __r*31 + (errorMessage?.hashCode() ?: 0)
        return __r
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
