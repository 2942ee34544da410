/*
 * Pairs two Long values, requestId and timestamp, as a value the rd framework can serialize, and
 * prints them as indented text. The companion marshaller writes requestId and then timestamp, and
 * reads them back in that order.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RequestQueuedOnFrontendArg (
    val requestId: Long,
    val timestamp: Long
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RequestQueuedOnFrontendArg> {
        override val _type: KClass<RequestQueuedOnFrontendArg> = RequestQueuedOnFrontendArg::class
        override val id: RdId get() = RdId(7861032390836614198)
        
        /**
         * Both fields are Longs, so reading them in the wrong order still succeeds but silently
         * swaps them. For example, writing requestId 7 and timestamp 1000 and then reading
         * timestamp first would yield requestId 1000.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RequestQueuedOnFrontendArg  {
            val requestId = buffer.readLong()
            val timestamp = buffer.readLong()
            return RequestQueuedOnFrontendArg(requestId, timestamp)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RequestQueuedOnFrontendArg)  {
            buffer.writeLong(value.requestId)
            buffer.writeLong(value.timestamp)
        }
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RequestQueuedOnFrontendArg (")
        printer.indent {
            print("requestId = "); requestId.print(printer); println()
            print("timestamp = "); timestamp.print(printer); println()
        }
        printer.print(")")
    }
}
