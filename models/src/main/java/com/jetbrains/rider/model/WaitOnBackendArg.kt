/*
 * Holds a UTC timestamp in milliseconds together with a timeout so both can travel over the rd
 * protocol as one value. The companion marshaller writes them as longs and reads them back in the
 * same order. print lays them out one per line for debug output, while equality and toString come
 * from the data class.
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

data class WaitOnBackendArg (
    val utcTimestampMs: Long,
    val timeout: Long
) : IPrintable {
    //companion
    
    companion object : IMarshaller<WaitOnBackendArg> {
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<WaitOnBackendArg> = WaitOnBackendArg::class
        
        override val id: RdId get() = RdId(2356467444706508457)
        
        /**
         * Reads must follow write's order exactly, timestamp then timeout. Both are plain longs,
         * so a swap on either side would exchange the values without raising any error.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): WaitOnBackendArg  {
            val utcTimestampMs = buffer.readLong()
            val timeout = buffer.readLong()
            return WaitOnBackendArg(utcTimestampMs, timeout)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: WaitOnBackendArg)  {
            buffer.writeLong(value.utcTimestampMs)
            buffer.writeLong(value.timeout)
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("WaitOnBackendArg (")
        printer.indent {
            print("utcTimestampMs = "); utcTimestampMs.print(printer); println()
            print("timeout = "); timeout.print(printer); println()
        }
        printer.print(")")
    }
}
