package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Keeps status decoded and keeps the rest of an unrecognised DeploymentResultBase subtype as raw
 * bytes under unknownId.
 */
class DeploymentResultBase_Unknown(
    status: DeploymentResultStatus,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : DeploymentResultBase(status), IUnknownInstance {

    companion object : IMarshaller<DeploymentResultBase_Unknown> {
        override val _type: KClass<DeploymentResultBase_Unknown> = DeploymentResultBase_Unknown::class
        override val id: RdId get() = RdId(1345909621245456481L)

        /**
         * Always throws. read receives no size, so it cannot tell where the raw tail ends.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DeploymentResultBase_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * Mirrors readUnknownInstance: status goes through writeEnum first, then the stored tail
         * follows. Swapping these would misalign a re-read.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DeploymentResultBase_Unknown) {
            buffer.writeEnum(value.status)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("DeploymentResultBase_Unknown (")
        printer.indent {
            print("status = "); status.print(printer); println()
        }
        printer.print(")")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as DeploymentResultBase_Unknown

        if (status != other.status) return false
        if (unknownId != other.unknownId) return false
        // Arrays compare by identity, so the payload is compared element by element.
        if (!unknownBytes.contentEquals(other.unknownBytes)) return false

        return true
    }

    override fun hashCode(): Int {
        // Only status is hashed, so 0*31+h gives h itself. Instances that differ only in id or
        // bytes share a hash, which equals permits.
        var __r = 0
        __r = __r*31 + status.hashCode()
        return __r
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
