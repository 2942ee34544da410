/*
 * Holds a failure response whose concrete subtype id was not recognized on read, keeping the known
 * fields plus the raw bytes that followed them. Instances come from
 * RdFailureResponse.readUnknownInstance, since this class's own read always throws. write emits
 * message, requestId, the nullable list and then unknownBytes, in the same order
 * readUnknownInstance consumed them, so the unrecognized payload passes through unchanged.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

@Suppress("unused")
internal class RdFailureResponse_Unknown (
    message: String,
    requestId: Long,
    data: List<RdTelemetryData>? = null,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdFailureResponse(
    message,
    requestId,
    data
), IUnknownInstance {
    companion object : IMarshaller<RdFailureResponse_Unknown> {
        override val _type: KClass<RdFailureResponse_Unknown> = RdFailureResponse_Unknown::class
        override val id: RdId
            get() = RdId(-1912251637751886735)

        /**
         * Direct deserialization through this marshaller throws NotImplementedError; the parent
         * declaration's readUnknownInstance builds these instances instead.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFailureResponse_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFailureResponse_Unknown) {
            buffer.writeString(value.message)
            buffer.writeLong(value.requestId)
            buffer.writeNullable(value.data) { list ->
                buffer.writeInt(list.size)
                for (entry in list) {
                    RdTelemetryData.write(ctx, buffer, entry)
                }
            }
            // The raw tail is written without a length prefix, exactly as it was read.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    /**
     * Equality and hashing look only at message, requestId and data; unknownId and unknownBytes
     * take no part in them.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        other as RdFailureResponse_Unknown
        if (message != other.message) return false
        if (requestId != other.requestId) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + message.hashCode()
        __r = __r*31 + requestId.hashCode()
        __r = __r*31 + if (data != null) data.hashCode() else 0
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdFailureResponse_Unknown (")
        printer.indent {
            print("message = ")
            message.print(printer)
            println()
            print("requestId = ")
            requestId.print(printer)
            println()
            print("data = ")
            data.print(printer)
            println()
        }
        printer.print(")")
    }

    /**
     * Returns the single-line form of print.
     */
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }

}
