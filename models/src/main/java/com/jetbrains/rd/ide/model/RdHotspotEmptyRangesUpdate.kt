/*
 * Represents a hotspot ranges update that carries no data, so it serializes to zero bytes: write
 * emits nothing and read just builds a new instance. Because it holds no state, every instance
 * equals every other one and hashes to 0.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdHotspotEmptyRangesUpdate () : RdHotspotRangesUpdateBase() {
    //companion
    
    companion object : IMarshaller<RdHotspotEmptyRangesUpdate> {
        override val id: RdId get() = RdId(-1989706255942895390)
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<RdHotspotEmptyRangesUpdate> = RdHotspotEmptyRangesUpdate::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdHotspotEmptyRangesUpdate  {
            return RdHotspotEmptyRangesUpdate()
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdHotspotEmptyRangesUpdate)  {
        }
    }
    
    //equals trivial
    override fun equals(other: Any?): Boolean{
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        return true
    }
    
    //hash code trivial
    override fun hashCode(): Int {
        var __r = 0
        return __r
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Prints the opening line and then the closing parenthesis with nothing between, since
        // there are no fields to list.
        printer.println("RdHotspotEmptyRangesUpdate (")
        printer.print(")")
    }
    /**
     * Renders through a single-line PrettyPrinter by calling print above, rather than using a
     * string template.
     */
    override fun toString() = PrettyPrinter().singleLine().let { print(it); it.toString() }
}
