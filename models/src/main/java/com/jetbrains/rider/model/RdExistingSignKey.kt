/*
 * Defines an immutable key holding one string path, which its companion marshaller writes and
 * reads as a single string. Equality, hashing and printing depend on the path alone, so keys with
 * equal paths are interchangeable in maps and sets.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdExistingSignKey (
    val path: String
) : RdSignKey() {
    //companion
    
    companion object : IMarshaller<RdExistingSignKey> {
        override val _type: KClass<RdExistingSignKey> = RdExistingSignKey::class
        /**
         * The getter builds a new RdId from the same constant on each access, so this marshaller's
         * identifier never changes at runtime.
         */
        override val id: RdId get() = RdId(-2202579394163213582)
        
        /**
         * Reads exactly the one string that write emits; adding a field means changing both
         * methods in the same order.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdExistingSignKey  {
            val path = buffer.readString()
            return RdExistingSignKey(path)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdExistingSignKey)  {
            buffer.writeString(value.path)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdExistingSignKey
        
        if (path != other.path) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Starting from zero gives 0*31 + path.hashCode(), which is just the path's hash and stays
        // consistent with equals.
        var __r = 0
        __r = __r*31 + path.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdExistingSignKey (")
        printer.indent {
            print("path = "); path.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
