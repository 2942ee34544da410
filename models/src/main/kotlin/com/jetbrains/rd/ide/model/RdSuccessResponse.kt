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

/**
 * The backend's answer to a request it handled: the patch of what it changed (null when it changed nothing).
 */
class RdSuccessResponse (
    val patch: RdPatch?,
    requestId: Long,
    data: List<RdTelemetryData>? = null
) : RdResponse(requestId, data) {
    companion object : IMarshaller<RdSuccessResponse> {
        override val _type: KClass<RdSuccessResponse> = RdSuccessResponse::class
        override val id: RdId get() = RdId(-3867763436640631630L)

        /**
         * Fields are read in the exact order write emits them: patch, requestId, data. Changing
         * one side alone corrupts the stream.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSuccessResponse  {
            // A presence flag precedes patch and data, so null stays distinct from an empty list.
            val patch = buffer.readNullable { RdPatch.read(ctx, buffer) }
            val requestId = buffer.readLong()
            val data = buffer.readNullable { buffer.run { readList { RdTelemetryData.read(ctx, this) } } }
            return RdSuccessResponse(patch, requestId, data)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSuccessResponse)  {
            buffer.writeNullable(value.patch) { RdPatch.write(ctx, buffer, it) }
            buffer.writeLong(value.requestId)
            buffer.writeNullable(value.data) { buffer.run { writeList(it) { v -> RdTelemetryData.write(ctx, this, v) } } }
        }
    }

    /**
     * data is compared by list equality, so the same telemetry in the same order counts as equal.
     */
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        other as RdSuccessResponse
        return patch == other.patch && requestId == other.requestId && data == other.data
    }

    /**
     * A null patch or null data hashes as 0. With both null and requestId 5, the result is (0*31 +
     * 5)*31 + 0 = 155.
     */
    override fun hashCode(): Int = (patch.hashCode() * 31 + requestId.hashCode()) * 31 + data.hashCode()

    override fun print(printer: PrettyPrinter) {
        printer.println("RdSuccessResponse (")
        printer.indent {
            print("patch = "); patch.print(printer); println()
            print("requestId = "); requestId.print(printer); println()
            print("data = "); data.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
