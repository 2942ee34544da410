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
 * Keeps both base fields decoded and keeps the rest of an unrecognised DotProfileRequest subtype
 * as raw bytes under unknownId.
 */
class DotProfileRequest_Unknown(
    configurationView: ConfigurationView,
    osAndRuntime: OsAndRuntime,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : DotProfileRequest(configurationView, osAndRuntime), IUnknownInstance {

    companion object : IMarshaller<DotProfileRequest_Unknown> {
        override val _type: KClass<DotProfileRequest_Unknown> = DotProfileRequest_Unknown::class
        override val id: RdId get() = RdId(-4686569724429635113L)

        /**
         * Always throws. read has no size, so the tail cannot be bounded here;
         * DotProfileRequest.readUnknownInstance builds these values instead.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DotProfileRequest_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * The order matches readUnknownInstance: configurationView, then osAndRuntime, then the
         * tail. Any other order would misalign the fields on a re-read.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DotProfileRequest_Unknown) {
            ConfigurationView.write(ctx, buffer, value.configurationView)
            OsAndRuntime.write(ctx, buffer, value.osAndRuntime)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("DotProfileRequest_Unknown (")
        printer.indent {
            print("configurationView = "); configurationView.print(printer); println()
            print("osAndRuntime = "); osAndRuntime.print(printer); println()
        }
        printer.print(")")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as DotProfileRequest_Unknown

        if (configurationView != other.configurationView) return false
        if (osAndRuntime != other.osAndRuntime) return false
        if (unknownId != other.unknownId) return false
        // Arrays compare by identity, so the payload is compared element by element.
        if (!unknownBytes.contentEquals(other.unknownBytes)) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes only the two base fields, leaving out unknownId and the bytes, which still agrees
        // with equals. For example, field hashes 3 and 4 give 3*31+4 = 97.
        var __r = 0
        __r = __r*31 + configurationView.hashCode()
        __r = __r*31 + osAndRuntime.hashCode()
        return __r
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
