/*
 * Carries a list of breakpoint variants across the rd protocol and keeps them printable and
 * comparable by value. The companion writes an int count followed by each element through the
 * polymorphic serializers, so an element can be any registered subtype of
 * BreakpointVariantModelBase. read consumes the same layout in the same order, so the two methods
 * must change together. Equality and hashing depend only on the list contents.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

data class BreakpointVariantList (val items: List<BreakpointVariantModelBase>) : IPrintable {
    
    //companion
    
    companion object : IMarshaller<BreakpointVariantList> {
        override val _type = BreakpointVariantList::class
        override val id get() = RdId(-2224099765730588737)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BreakpointVariantList {
            val length = buffer.readInt()
            // A negative count is rejected before anything is allocated, so a corrupt length
            // cannot size the list.
            if (length < 0) throw NullPointerException("Length of array is negative: $length")
            val items = ArrayList<BreakpointVariantModelBase>(length)
            for (i in 0 until length) {
                // The base-class declaration is passed so that ids this side does not recognise
                // still produce an instance instead of failing; the cast narrows the polymorphic
                // result.
                items.add(ctx.serializers.readPolymorphic(ctx, buffer, BreakpointVariantModelBase) as BreakpointVariantModelBase)
            }
            
            return BreakpointVariantList(items)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BreakpointVariantList)  {
            buffer.writeInt(value.items.size)
            for (_v in value.items) {
                ctx.serializers.writePolymorphic(ctx, buffer, _v)
            }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as BreakpointVariantList
        
        if (items != other.items) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Starting from 0, the result is just 0*31 + items.hashCode(), so it matches the list's
        // own hash.
        __r = __r*31 + items.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("BreakpointVariantList (")
        printer.indent {
            print("items = "); items.print(printer); println()
        }
        printer.print(")")
    }
}
