/*
 * Describes a request with no fields of its own, subclassing RdRequest. Its marshaller writes
 * nothing and reads nothing, so every instance is interchangeable. Equals holds for any two
 * objects of exactly this class, and hashCode is always 0, which keeps the two consistent.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/* ktlint-disable package-name */
/* ktlint-disable comment-spacing */
/* ktlint-disable no-unused-imports */

/* ktlint-disable indent */
class RdNavigationBarRequest (

) : RdRequest() {
    //companion
    
    companion object : IMarshaller<RdNavigationBarRequest> {
        override val _type: KClass<com.jetbrains.rd.ide.model.RdNavigationBarRequest> = RdNavigationBarRequest::class
        override val id: RdId get() = RdId(-6441131675805843083L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNavigationBarRequest  {
            
            // No bytes belong to this type, so read leaves the buffer position unchanged and just
            // returns a fresh instance.
            return RdNavigationBarRequest()
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNavigationBarRequest)  {
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdNavigationBarRequest
        
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdNavigationBarRequest (")
        
        printer.print(")")
    }
    override fun toString(): String {
        // Reuses print with a single-line printer, so toString shows the same text as the pretty
        // print, without line breaks.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
