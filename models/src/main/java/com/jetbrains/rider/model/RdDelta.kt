/*
 * Pairs a path with an RdDeltaType and serializes them as a string followed by the enum's ordinal
 * as an Int. On read, the ordinal is checked against the enum's range before it is mapped back to
 * a constant, so a malformed value fails with a descriptive exception rather than an index error.
 * Because the encoding is positional, reordering or inserting RdDeltaType constants changes what
 * stored ordinals mean.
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

data class RdDelta (
    val path: String,
    val type: RdDeltaType
) : IPrintable {
    
    companion object : IMarshaller<RdDelta> {
        override val _type: KClass<RdDelta> = RdDelta::class
        override val id: RdId get() = RdId(598443800851)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDelta  {
            val path = buffer.readString()
            val ordinal = buffer.readInt()
            val values = RdDeltaType.values()
            // require throws IllegalArgumentException with the message below; an ordinal of -1,
            // for example, is always rejected, and so is any value above lastIndex.
            require(ordinal in 0..values.lastIndex) {
                "'$ordinal' not in range of ${RdDeltaType::class.simpleName} values: [0..${values.lastIndex}]"
            }
            val type = values[ordinal]
            return RdDelta(path, type)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDelta)  {
            buffer.writeString(value.path)
            // Only the ordinal is written, never the constant name.
            buffer.writeInt(value.type.ordinal)
        }
        
        private fun printFields(value: RdDelta, printer: PrettyPrinter, indent: PrettyPrinter) {
            indent.print("path = "); value.path.print(printer); indent.println()
            indent.print("type = "); value.type.print(printer); indent.println()
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdDelta
        
        if (path != other.path) return false
        if (type != other.type) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + path.hashCode()
        // Enum hashCode is identity-based, so this hash can differ between JVM runs even for equal
        // deltas.
        __r = __r*31 + type.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdDelta (")
        printer.indent { 
            printFields(this@RdDelta, printer, this)
        }
        printer.print(")")
    }
}
