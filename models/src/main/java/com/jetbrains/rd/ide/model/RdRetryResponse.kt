/*
 * Holds a retry reply: a message, optional metadata and a retry timestamp, plus the request id and
 * optional telemetry list taken from RdResponse. The companion marshaller writes the inherited
 * fields first and then this class's own fields, and read takes them back in exactly that order.
 * Changing the order on one side without the other would misparse every field after the change.
 * Equality, hashing and printing all cover the same five fields, including the two inherited ones.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdRetryResponse (
    val message: String,
    val metadata: String?,
    val retryTimestamp: RdRetryTimestamp,
    requestId: Long,
    data: List<RdTelemetryData>?
) : RdResponse(requestId, data){
    //companion

    companion object : IMarshaller<RdRetryResponse> {
        override val _type: KClass<RdRetryResponse> = RdRetryResponse::class
        override val id: RdId get() = RdId(-3020555660157000348)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdRetryResponse  {
            val requestId = buffer.readLong()
            // readNullable reads a presence marker before the list, so a null list and an empty
            // list stay distinct after a round trip.
            val data = buffer.readNullable { buffer.readList { RdTelemetryData.read(ctx, buffer) } }
            val message = buffer.readString()
            val metadata = buffer.readNullable { buffer.readString() }
            val retryTimestamp = RdRetryTimestamp.read(ctx, buffer)
            // The constructor takes the class's own fields first and the base fields last, so the
            // values read above are passed in a different order from the one they were read in.
            return RdRetryResponse(message, metadata, retryTimestamp, requestId, data)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdRetryResponse)  {
            // This order must match read: requestId, data, message, metadata, retryTimestamp.
            buffer.writeLong(value.requestId)
            buffer.writeNullable(value.data) { buffer.writeList(it) { v -> RdTelemetryData.write(ctx, buffer, v) } }
            buffer.writeString(value.message)
            buffer.writeNullable(value.metadata) { buffer.writeString(it) }
            RdRetryTimestamp.write(ctx, buffer, value.retryTimestamp)
        }


    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes rather than using an is-check means an instance of a subclass
        // never equals an instance of this class.
        if (other?.javaClass != javaClass) return false
        other as RdRetryResponse

        if (message != other.message) return false
        if (metadata != other.metadata) return false
        if (retryTimestamp != other.retryTimestamp) return false
        if (requestId != other.requestId) return false
        // List equality compares elements in order, so the same telemetry entries in a different
        // order make the two responses unequal.
        if (data != other.data) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + message.hashCode()
        // A null metadata adds 0, the same as a string whose hashCode is 0; equals still tells
        // these cases apart.
        __r = __r*31 + (metadata?.hashCode() ?: 0)
        __r = __r*31 + retryTimestamp.hashCode()
        __r = __r*31 + requestId.hashCode()
        __r = __r*31 + (data?.hashCode() ?: 0)
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdRetryResponse (")
        printer.indent {
            print("message = "); message.print(printer); println()
            print("metadata = "); metadata.print(printer); println()
            print("retryTimestamp = "); retryTimestamp.print(printer); println()
            print("requestId = "); requestId.print(printer); println()
            print("data = "); data.print(printer); println()

        }
        printer.print(")")
    }
    override fun toString(): String {
        // Reusing print with a single-line printer gives toString and print the same field layout.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
