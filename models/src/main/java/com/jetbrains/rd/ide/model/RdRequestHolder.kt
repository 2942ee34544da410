/*
 * Wraps one polymorphic RdRequest with a numeric requestId, a retry timestamp and optional
 * telemetry data kept by the RdTelemetryDataHolder base. The companion marshaller writes the
 * base's data first, then requestId, request and retryTimestamp, and read must consume the fields
 * in exactly that sequence. equals, hashCode and print all cover the same four values.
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

class RdRequestHolder (
    val requestId: Long,
    val request: RdRequest,
    val retryTimestamp: RdRetryTimestamp,
    data: List<RdTelemetryData>? = null
) : RdTelemetryDataHolder(data) {
    //companion
    
    companion object : IMarshaller<RdRequestHolder> {
        override val id: RdId get() = RdId(-3022951363975465098)
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<RdRequestHolder> = RdRequestHolder::class as KClass<RdRequestHolder> 
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdRequestHolder  {
            // The inherited data is read first even though it is the constructor's last argument.
            // Because of the nullable wrapper, a null list and an empty list come back as distinct
            // values.
            val data = buffer.readNullable { buffer.readList { RdTelemetryData.read(ctx, buffer) } }
            val requestId = buffer.readLong()
            // The request is read polymorphically against RdRequest, so the concrete subclass
            // written by writePolymorphic is what comes back; the cast then narrows the result to
            // RdRequest.
            val request = ctx.serializers.readPolymorphic(ctx, buffer, RdRequest) as RdRequest
            val retryTimestamp = RdRetryTimestamp.read(ctx, buffer)
            return RdRequestHolder(requestId, request, retryTimestamp, data)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdRequestHolder)  {
            buffer.writeNullable(value.data) { buffer.writeList(it) { v -> RdTelemetryData.write(ctx, buffer, v) } }
            buffer.writeLong(value.requestId)
            ctx.serializers.writePolymorphic(ctx, buffer, value.request)
            RdRetryTimestamp.write(ctx, buffer, value.retryTimestamp)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdRequestHolder
        
        if (requestId != other.requestId) return false
        if (request != other.request) return false
        if (retryTimestamp != other.retryTimestamp) return false
        if (data != other.data) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + requestId.hashCode()
        __r = __r*31 + request.hashCode()
        __r = __r*31 + retryTimestamp.hashCode()
        // Null data adds 0, while an empty list adds 1, the List hash of no elements. The two
        // cases therefore hash differently, which matches equals, since it also treats them as
        // unequal.
        __r = __r*31 + if (data != null) data.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdRequestHolder (") 
        printer.indent { 
            print("requestId = "); requestId.print(printer); println() 
            print("request = "); request.print(printer); println() 
            print("retryTimestamp = "); retryTimestamp.print(printer); println() 
            print("data = "); data.print(printer); println() 
        }
        printer.print(")") 
    }
    
    /**
     * Renders the same four fields on one line by passing a single-line PrettyPrinter to print.
     */
    override fun toString() = PrettyPrinter().singleLine().apply { this@RdRequestHolder.print(this) }.toString()
}
