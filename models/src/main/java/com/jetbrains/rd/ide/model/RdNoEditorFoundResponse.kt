/*
 * Represents a failure response for the case named by its type, passing message, request id and
 * optional telemetry data up to RdFailureResponse, which holds them. The companion marshaller lays
 * the fields out as a string, then a long, then a nullable list of RdTelemetryData. Read must take
 * them in exactly that order to rebuild the same object. Equality, hashing and printing cover all
 * three inherited fields and treat a null data list as a value of its own.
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

/* ktlint-disable package-name */
/* ktlint-disable comment-spacing */
/* ktlint-disable no-unused-imports */

/* ktlint-disable indent */
class RdNoEditorFoundResponse (
    message : String,
    requestId : Long,
     data: List<com.jetbrains.rd.ide.model.RdTelemetryData>? = null
) : RdFailureResponse(message, requestId, data) {
    //companion
    
    companion object : IMarshaller<RdNoEditorFoundResponse> {
        override val _type: KClass<com.jetbrains.rd.ide.model.RdNoEditorFoundResponse> = RdNoEditorFoundResponse::class
        override val id: RdId get() = RdId(-3682833796164217520L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNoEditorFoundResponse  {
            val message = buffer.readString()
            val requestId = buffer.readLong()
            // Each list element is read with RdTelemetryData's marshaller inside the nullable
            // wrapper, mirroring how write encodes data.
            val data = buffer.readNullable { buffer.run {readList { RdTelemetryData.read(ctx, this) } } }
            return RdNoEditorFoundResponse(message, requestId, data)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNoEditorFoundResponse)  {
            buffer.writeString(value.message)
            buffer.writeLong(value.requestId)
            buffer.writeNullable(value.data) { buffer.run {writeList(it) { v -> RdTelemetryData.write(ctx, this, v)}} }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact class comparison means an object of another RdFailureResponse subclass with the
        // same fields is never equal to this one.
        if (other == null || other::class != this::class) return false
        
        other as RdNoEditorFoundResponse
        
        if (message != other.message) return false
        if (requestId != other.requestId) return false
        if (data != other.data) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + message.hashCode()
        __r = __r*31 + requestId.hashCode()
        // A null list adds 0: with message hash m, requestId 5 (Long hash 5) and data null, the
        // result is (m*31 + 5)*31 + 0.
        __r = __r*31 + if (data != null) data.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdNoEditorFoundResponse (")
        printer.indent {
            print("message = "); message.print(printer); println()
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
