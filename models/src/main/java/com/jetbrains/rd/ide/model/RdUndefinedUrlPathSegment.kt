/*
 * Represents a URL path segment that carries no data. The marshaller writes and reads zero bytes,
 * so any two instances are equal and hash alike, and printing shows only the type name.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdUndefinedUrlPathSegment (
) : RdUrlPathSegment(
) {
    //companion
    
    companion object : IMarshaller<RdUndefinedUrlPathSegment> {
        override val _type: KClass<RdUndefinedUrlPathSegment> = RdUndefinedUrlPathSegment::class
        
        /**
         * The getter builds a fresh RdId from the same constant on each access, so every caller
         * sees an equal key.
         */
        override val id: RdId get() = RdId(-3022539938013289366)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUndefinedUrlPathSegment {
            return RdUndefinedUrlPathSegment(
            )
        }
        
        /**
         * Nothing is written here, which matches read consuming nothing from the buffer.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUndefinedUrlPathSegment) {
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact runtime classes are compared, so an instance of a subclass never equals this one.
        if (other == null || other::class != this::class) return false
        
        other as RdUndefinedUrlPathSegment
        
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        // A constant 0 keeps hashing consistent with equals, which treats all instances alike.
        var __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdUndefinedUrlPathSegment (")
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().apply { print(this) }.toString()
}
