/*
 * Models a failed response: an error message plus the request id and optional telemetry list
 * passed to RdResponse. The companion serializes known instances as requestId, then a presence
 * flag with the telemetry list, then message, and read consumes exactly that sequence.
 * readUnknownInstance handles a subtype id this side does not know. It reads message, requestId
 * and the list, then keeps the bytes left within the declared size in an
 * RdFailureResponse_Unknown, so they can be written back unchanged. Equality, hashing and printing
 * all use the same three fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

open class RdFailureResponse (
    val message: String,
    requestId: Long,
    data: List<RdTelemetryData>? = null
) : RdResponse(requestId, data) {
    companion object : IMarshaller<RdFailureResponse>, IAbstractDeclaration<RdFailureResponse> {
        override val _type: KClass<RdFailureResponse> = RdFailureResponse::class
        override val id: RdId
            get() = RdId(8493540257398704006)

        @Suppress("DuplicatedCode")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFailureResponse {
            val requestId = buffer.readLong()
            // A false flag means the list was absent and yields null; a true flag is followed by
            // an int count and that many RdTelemetryData records.
            val data = if (buffer.readBoolean()) {
                val __listSize = buffer.readInt()
                // A negative count is rejected before an ArrayList is allocated with that
                // capacity.
                if (__listSize < 0) throw NullPointerException("Length of array is negative: $__listSize")
                val __list = ArrayList<RdTelemetryData>(__listSize)
                for (__i in 0 until __listSize) {
                    val item = RdTelemetryData.read(ctx, buffer)
                    __list.add(item)
                }
                __list
            } else {
                null
            }
            val message = buffer.readString()
            return RdFailureResponse(message, requestId, data)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFailureResponse) {
            buffer.writeLong(value.requestId)
            buffer.writeNullable(value.data) { list ->
                buffer.writeInt(list.size)
                for (entry in list) {
                    RdTelemetryData.write(ctx, buffer, entry)
                }
            }
            buffer.writeString(value.message)
        }

        override fun readUnknownInstance(
            ctx: SerializationCtx,
            buffer: AbstractBuffer,
            unknownId: RdId,
            size: Int
        ): RdFailureResponse {
            // start marks where this instance's bytes begin, so the unread remainder can be sized
            // once the known fields are read.
            val start = buffer.position
            val message = buffer.readString()
            val requestId = buffer.readLong()
            val data = if (buffer.readBoolean()) {
                val __listSize = buffer.readInt()
                if (__listSize < 0) throw NullPointerException("Length of array is negative: $__listSize")
                val __list = ArrayList<RdTelemetryData>(__listSize)
                for (__i in 0 until __listSize) {
                    val item = RdTelemetryData.read(ctx, buffer)
                    __list.add(item)
                }
                __list
            } else {
                null
            }
            // The tail is whatever is left of the declared size: for a size of 40 with 28 bytes
            // consumed by the known fields, 12 raw bytes are copied.
            val tail = ByteArray(start + size - buffer.position)
            buffer.readByteArrayRaw(tail)
            return RdFailureResponse_Unknown(
                message,
                requestId,
                data,
                unknownId,
                tail
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because exact classes are compared, a subclass instance such as
        // RdFailureResponse_Unknown is never equal to a plain RdFailureResponse.
        if (other == null || other::class != this::class) return false
        other as RdFailureResponse
        if (message != other.message) return false
        if (requestId != other.requestId) return false
        if (data != other.data) return false

        return true
    }

    /**
     * Combines message, requestId and data with the usual multiply-by-31 scheme, and a null list
     * contributes 0.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + message.hashCode()
        __r = __r*31 + requestId.hashCode()
        __r = __r*31 + if (data != null) data.hashCode() else 0
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdFailureResponse (")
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

}
