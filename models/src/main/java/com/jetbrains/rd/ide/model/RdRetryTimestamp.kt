/*
 * Holds two Long values, timestamp and generation, with no checks on sign or range. The companion
 * marshaller writes timestamp and then generation, and read takes them back in that order.
 * Equality and the hash use both fields, so two instances match only when both values match.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdRetryTimestamp (
    val timestamp: Long,
    val generation: Long
) : IPrintable {
    //companion

    companion object : IMarshaller<RdRetryTimestamp> {
        override val _type: KClass<RdRetryTimestamp> = RdRetryTimestamp::class
        override val id: RdId get() = RdId(-1403503286122808237)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdRetryTimestamp  {
            // The read order must mirror write; swapping these two lines would silently exchange
            // timestamp and generation.
            val timestamp = buffer.readLong()
            val generation = buffer.readLong()
            return RdRetryTimestamp(timestamp, generation)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdRetryTimestamp)  {
            buffer.writeLong(value.timestamp)
            buffer.writeLong(value.generation)
        }


    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // A subclass instance never compares equal, because the runtime classes must be identical.
        if (other?.javaClass != javaClass) return false
        other as RdRetryTimestamp

        if (timestamp != other.timestamp) return false
        if (generation != other.generation) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Worked example: timestamp 1 and generation 2 give (0*31+1)*31+2 = 33, since
        // Long.hashCode of a small non-negative value is that value.
        __r = __r*31 + timestamp.hashCode()
        __r = __r*31 + generation.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdRetryTimestamp (")
        printer.indent {
            print("timestamp = "); timestamp.print(printer); println()
            print("generation = "); generation.print(printer); println()

        }
        printer.print(")")
    }
}
