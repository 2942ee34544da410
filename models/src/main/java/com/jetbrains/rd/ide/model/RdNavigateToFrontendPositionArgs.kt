/*
 * Carries one document position as a value that the rd framework can marshal, compare and print.
 * The companion object is the marshaller. Write emits only the position, through
 * RdDocumentPosition's own marshaller, and read rebuilds the object from those same bytes, so the
 * two must stay in step. Equality, hashing and printing all look only at position.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/* ktlint-disable package-name */
/* ktlint-disable comment-spacing */
/* ktlint-disable no-unused-imports */

/* ktlint-disable indent */
data class RdNavigateToFrontendPositionArgs (
    val position : RdDocumentPosition
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdNavigateToFrontendPositionArgs> {
        override val _type: KClass<com.jetbrains.rd.ide.model.RdNavigateToFrontendPositionArgs> = RdNavigateToFrontendPositionArgs::class
        /**
         * The getter builds a new RdId from the same constant on every access, so the identifier
         * this marshaller reports never changes between calls.
         */
        override val id: RdId get() = RdId(-6359143949551667767L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNavigateToFrontendPositionArgs  {
            val _position = RdDocumentPosition.read(ctx, buffer)
            return RdNavigateToFrontendPositionArgs(_position)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNavigateToFrontendPositionArgs)  {
            RdDocumentPosition.write(ctx, buffer, value.position)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact class comparison is used instead of an is check, so an instance of any other class
        // never equals this one, even with an equal position.
        if (other == null || other::class != this::class) return false
        
        other as RdNavigateToFrontendPositionArgs
        
        if (position != other.position) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Starting from 0, the result is just position.hashCode(): a position hashing to 7 gives
        // 0*31 + 7 = 7.
        __r = __r*31 + position.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdNavigateToFrontendPositionArgs (")
        printer.indent {
            print("position = "); position.print(printer); println()
        }
        printer.print(")")
    }
}
