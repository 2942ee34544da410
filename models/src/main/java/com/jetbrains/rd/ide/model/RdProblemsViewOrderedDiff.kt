/*
 * Pairs an integer order with a RdProblemsViewDiff and marshals them as one value. Writing puts
 * the Int first and then hands the diff to RdProblemsViewDiff's own marshaller with the same
 * context. Read consumes them in that same sequence. The data class overrides equals and hashCode
 * explicitly over both fields. It does not override toString, so Kotlin's data-class toString
 * applies.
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

data class RdProblemsViewOrderedDiff (
    val order: Int,
    val diff: RdProblemsViewDiff
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdProblemsViewOrderedDiff> {
        override val id: RdId get() = RdId(-6714851069175741836)
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<RdProblemsViewOrderedDiff> = RdProblemsViewOrderedDiff::class as KClass<RdProblemsViewOrderedDiff>
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProblemsViewOrderedDiff  {
            val order = buffer.readInt()
            // The diff's bytes follow the Int directly, so it is decoded by
            // RdProblemsViewDiff.read with the same context and buffer position.
            val diff = RdProblemsViewDiff.read(ctx, buffer)
            return RdProblemsViewOrderedDiff(order, diff)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProblemsViewOrderedDiff)  {
            buffer.writeInt(value.order)
            // Must run after the Int is written, matching the order in which read consumes the
            // fields.
            RdProblemsViewDiff.write(ctx, buffer, value.diff)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        
        other as RdProblemsViewOrderedDiff
        
        if (order != other.order) return false
        if (diff != other.diff) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // For order 2 and a diff hash of d, the final result is 2*31 + d, that is 62 + d, wrapping
        // on overflow.
        __r = __r*31 + order.hashCode()
        __r = __r*31 + diff.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdProblemsViewOrderedDiff (")
        printer.indent {
            print("order = "); order.print(printer); println()
            // The diff prints itself through the same printer, so its output nests under the
            // current indentation.
            print("diff = "); diff.print(printer); println()
        }
        printer.print(")")
    }
}
