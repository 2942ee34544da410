/*
 * Wraps a single error message as a CodeCleanupResult, with a companion marshaller that writes and
 * reads that one string. Equality and hashing depend only on errorMessage, and toString renders
 * through print on a single-line printer.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class Error (
    val errorMessage: String
) : CodeCleanupResult() {
    //companion
    
    companion object : IMarshaller<Error> {
        override val _type: KClass<Error> = Error::class
        override val id: RdId get() = RdId(611186101)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): Error  {
            val errorMessage = buffer.readString()
            return Error(errorMessage)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: Error)  {
            buffer.writeString(value.errorMessage)
        }
        
        
    }
    
    //equality
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact class comparison stops instances of other CodeCleanupResult subclasses from
        // comparing equal to this one.
        if (other == null || other::class != this::class) return false
        
        other as Error
        
        if (errorMessage != other.errorMessage) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Starting from 0, the one step gives 0*31 + h, so the hash equals
        // errorMessage.hashCode().
        __r = __r*31 + errorMessage.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("Error (")
        printer.indent {
            print("errorMessage = "); errorMessage.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().apply { this@Error.print(this) }.toString()
}
