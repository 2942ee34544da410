/*
 * Carries a document position plus a flag saying whether focus should be requested, in a form the
 * rd framework can marshal, compare and print. The companion marshaller writes the position
 * through RdDocumentPosition's marshaller and then one boolean. Read consumes them in that same
 * order; reordering either side would misalign the bytes that follow in the buffer. Equality,
 * hashing and printing cover both fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/* ktlint-disable package-name */
/* ktlint-disable comment-spacing */
/* ktlint-disable no-unused-imports */

/* ktlint-disable indent */
data class RdNavigateToPositionArgs (
    val position : RdDocumentPosition,
    val requestFocus : Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdNavigateToPositionArgs> {
        override val _type: KClass<com.jetbrains.rd.ide.model.RdNavigateToPositionArgs> = RdNavigateToPositionArgs::class
        override val id: RdId get() = RdId(-6814049211110318185L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNavigateToPositionArgs  {
            val _position = RdDocumentPosition.read(ctx, buffer)
            // The flag sits after the position bytes, so it can only be read once
            // RdDocumentPosition.read has consumed them.
            val _requestFocus = buffer.readBool()
            return RdNavigateToPositionArgs(_position, _requestFocus)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNavigateToPositionArgs)  {
            RdDocumentPosition.write(ctx, buffer, value.position)
            buffer.writeBool(value.requestFocus)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdNavigateToPositionArgs
        
        if (position != other.position) return false
        if (requestFocus != other.requestFocus) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + position.hashCode()
        // The flag is folded in after the position: with a position hash of 2 and requestFocus
        // true (Boolean hash 1231), the result is 2*31 + 1231 = 1293.
        __r = __r*31 + requestFocus.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdNavigateToPositionArgs (")
        printer.indent {
            print("position = "); position.print(printer); println()
            print("requestFocus = "); requestFocus.print(printer); println()
        }
        printer.print(")")
    }
}
