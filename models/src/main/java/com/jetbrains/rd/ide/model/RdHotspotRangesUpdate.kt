/*
 * Carries a full hotspot ranges update: one active range plus a list of mirror ranges, each an
 * RdHotspotRangeUpdate. The marshaller writes the active range inline and then the mirrors as a
 * list, handing every element to RdHotspotRangeUpdate's marshaller, and read follows the same
 * order. Equality and hashing depend on both values, and the mirrors are compared as an ordered
 * list.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdHotspotRangesUpdate (
    val activeRange: RdHotspotRangeUpdate,
    val mirrors: List<RdHotspotRangeUpdate>
) : RdHotspotRangesUpdateBase() {
    //companion
    
    companion object : IMarshaller<RdHotspotRangesUpdate> {
        override val id: RdId get() = RdId(-4204983605318561335)
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<RdHotspotRangesUpdate> = RdHotspotRangesUpdate::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdHotspotRangesUpdate  {
            val activeRange = RdHotspotRangeUpdate.read(ctx, buffer)
            val mirrors = buffer.readList { RdHotspotRangeUpdate.read(ctx, buffer) }
            return RdHotspotRangesUpdate(activeRange, mirrors)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdHotspotRangesUpdate)  {
            // Written without a type tag, so the reader must expect exactly an
            // RdHotspotRangeUpdate; it comes before the list so that read can take it first.
            RdHotspotRangeUpdate.write(ctx, buffer, value.activeRange)
            // An empty mirror list is allowed and comes back as an empty list.
            buffer.writeList(value.mirrors) { v -> RdHotspotRangeUpdate.write(ctx, buffer, v) }
        }
        
        
    }
    
    //equals trivial
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdHotspotRangesUpdate
        
        if (activeRange != other.activeRange) return false
        if (mirrors != other.mirrors) return false
        
        return true
    }
    
    //hash code trivial
    override fun hashCode(): Int  {
        var __r = 0
        // Gives 31*h(activeRange) + h(mirrors), so changing the order of the mirrors also changes
        // the hash.
        __r = __r*31 + activeRange.hashCode()
        __r = __r*31 + mirrors.hashCode()
        return __r
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdHotspotRangesUpdate (")
        printer.indent { 
            print("activeRange = "); activeRange.print(printer); println()
            print("mirrors = "); mirrors.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() = PrettyPrinter().singleLine().let { print(it); it.toString() }
}
