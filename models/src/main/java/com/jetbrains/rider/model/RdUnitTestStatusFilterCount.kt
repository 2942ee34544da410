/*
 * Carries two counts for a status filter, visible and total, as a plain value object. The
 * marshaller writes visible and then total as ints, and read takes them back in that same order.
 * Unlike the session state, no RdId is written, so only these eight bytes go on the wire. Equality
 * and hashing depend on both fields alone, so two instances with equal counts are interchangeable.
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

data class RdUnitTestStatusFilterCount (
    val visible: Int,
    val total: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdUnitTestStatusFilterCount> {
        override val _type: KClass<RdUnitTestStatusFilterCount> = RdUnitTestStatusFilterCount::class
        override val id: RdId get() = RdId(6647759528559530346)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUnitTestStatusFilterCount  {
            // Nothing ties the two values together, so visible larger than total, or a negative
            // count, is read back unchanged.
            val visible = buffer.readInt()
            val total = buffer.readInt()
            return RdUnitTestStatusFilterCount(visible, total)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUnitTestStatusFilterCount)  {
            buffer.writeInt(value.visible)
            buffer.writeInt(value.total)
        }
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing ::class, rather than using an is check, requires the exact same runtime class
        // for equality.
        if (other == null || other::class != this::class) return false
        
        other as RdUnitTestStatusFilterCount
        
        if (visible != other.visible) return false
        if (total != other.total) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Int.hashCode returns the value itself. For example, visible 2 and total 5 give
        // (0*31+2)*31+5 = 67, so swapping the counts (5 and 2) gives 157, a different hash.
        var result = 0
        result = result*31 + visible.hashCode()
        result = result*31 + total.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdUnitTestStatusFilterCount (")
        printer.indent {
            print("visible = "); visible.print(printer); println()
            print("total = "); total.print(printer); println()
        }
        printer.print(")")
    }
}
