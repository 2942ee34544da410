/*
 * Holds a single name as a subtype of RdSignKey and moves it over an rd buffer as one string
 * through the companion marshaller. Equality and hashing depend only on the name, and toString is
 * produced by running print through a single-line printer.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdNewSignKey (
    val name: String
) : RdSignKey()
 {
    //companion
    
    companion object : IMarshaller<RdNewSignKey> {
        override val _type: KClass<RdNewSignKey> = RdNewSignKey::class
        /**
         * The identifier is rebuilt on each access from a fixed constant, so it stays the same for
         * every call.
         */
        override val id: RdId get() = RdId(-1313541464232095449L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdNewSignKey {
            // Only one string is written per value, so reading exactly one string keeps the buffer
            // aligned for whatever follows.
            val name = buffer.readString()
            return RdNewSignKey(name)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdNewSignKey)  {
            buffer.writeString(value.name)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requiring the same runtime class means two different RdSignKey subclasses never compare
        // equal, even when they hold the same name.
        if (other == null || other::class != this::class) return false
        
        other as RdNewSignKey
        
        if (name != other.name) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // Because the start value is 0, the result equals name.hashCode(); a name of "a" gives 97.
        __r = __r*31 + name.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdNewSignKey (")
        printer.indent {
            print("name = "); name.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString() = PrettyPrinter().singleLine().apply {print(this)}.toString()
}
