/*
 * Holds the settings for a collector session and serializes them in a fixed field order: an
 * unsigned 64-bit flags value first, then five nullable fields. The companion's read must consume
 * the fields in exactly the order its write emits them, because the buffer carries no field names.
 * Equality and hashing cover all six fields, and print renders them as an indented, one-per-line
 * block.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.ULong
import kotlin.reflect.KClass

/**
 * Only flags is required; a null in any other field is sent as an absent value rather than a
 * default.
 */
data class CollectorSessionArgs (
    val flags: ULong,
    val refreshInterval: Int?,
    val counterProviders: String?,
    val metrics: String?,
    val maxTimeSeries: Int?,
    val maxHistograms: Int?
) : IPrintable {
    
    companion object : IMarshaller<CollectorSessionArgs> {
        override val _type: KClass<CollectorSessionArgs> = CollectorSessionArgs::class
        override val id: RdId get() = RdId(-1536369003580724615L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CollectorSessionArgs  {
            val flags = buffer.readULong()
            // Each nullable field is read through readNullable, which pairs with the writeNullable
            // calls in write to decode a present or absent value.
            val refreshInterval = buffer.readNullable { buffer.readInt() }
            val counterProviders = buffer.readNullable { buffer.readString() }
            val metrics = buffer.readNullable { buffer.readString() }
            val maxTimeSeries = buffer.readNullable { buffer.readInt() }
            val maxHistograms = buffer.readNullable { buffer.readInt() }
            return CollectorSessionArgs(flags, refreshInterval, counterProviders, metrics, maxTimeSeries, maxHistograms)
        }
        
        /**
         * Writes flags, then each nullable field through writeNullable, so a null in one field
         * does not change how the others are encoded.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CollectorSessionArgs)  {
            buffer.writeULong(value.flags)
            buffer.writeNullable(value.refreshInterval) { buffer.writeInt(it) }
            buffer.writeNullable(value.counterProviders) { buffer.writeString(it) }
            buffer.writeNullable(value.metrics) { buffer.writeString(it) }
            buffer.writeNullable(value.maxTimeSeries) { buffer.writeInt(it) }
            buffer.writeNullable(value.maxHistograms) { buffer.writeInt(it) }
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as CollectorSessionArgs
        
        // Fields are compared with ==, so two null values in the same field count as equal.
        if (flags != other.flags) return false
        if (refreshInterval != other.refreshInterval) return false
        if (counterProviders != other.counterProviders) return false
        if (metrics != other.metrics) return false
        if (maxTimeSeries != other.maxTimeSeries) return false
        if (maxHistograms != other.maxHistograms) return false
        
        return true
    }
    override fun hashCode(): Int  {
        // Null fields add 0, and overflow wraps silently in Int arithmetic. For example, if flags
        // hashes to 1 and all other fields are null, the result is 31^5, which is 28629151.
        var __r = 0
        __r = __r*31 + flags.hashCode()
        __r = __r*31 + if (refreshInterval != null) refreshInterval.hashCode() else 0
        __r = __r*31 + if (counterProviders != null) counterProviders.hashCode() else 0
        __r = __r*31 + if (metrics != null) metrics.hashCode() else 0
        __r = __r*31 + if (maxTimeSeries != null) maxTimeSeries.hashCode() else 0
        __r = __r*31 + if (maxHistograms != null) maxHistograms.hashCode() else 0
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        // Prints the type name and an opening parenthesis, then each field as "name = value" on
        // its own indented line, then the closing parenthesis.
        printer.println("CollectorSessionArgs (")
        printer.indent {
            print("flags = "); flags.print(printer); println()
            print("refreshInterval = "); refreshInterval.print(printer); println()
            print("counterProviders = "); counterProviders.print(printer); println()
            print("metrics = "); metrics.print(printer); println()
            print("maxTimeSeries = "); maxTimeSeries.print(printer); println()
            print("maxHistograms = "); maxHistograms.print(printer); println()
        }
        printer.print(")")
    }
}
