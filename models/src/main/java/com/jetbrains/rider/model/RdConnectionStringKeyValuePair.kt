/*
 * Holds one key and value string pair as a plain immutable value with no entity id of its own. The
 * marshaller writes the key and then the value, and `read` takes them back in that order. Equality
 * and hashing cover both strings, so pairs with the same text compare equal.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdConnectionStringKeyValuePair (
    val key: String,
    val `value`: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdConnectionStringKeyValuePair> {
        override val _type: KClass<RdConnectionStringKeyValuePair> = RdConnectionStringKeyValuePair::class
        
        override val id: RdId get() = RdId(-7737436369859816768)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdConnectionStringKeyValuePair {
            // Key is read before value, mirroring `write`; swapping either side would swap the two
            // strings.
            val key = buffer.readString()
            val value = buffer.readString()
            val res = RdConnectionStringKeyValuePair(key, value)
            return res
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdConnectionStringKeyValuePair)  {
            buffer.writeString(value.key)
            buffer.writeString(value.value)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class, so an object of any other type is never equal even if it
        // has matching strings.
        if (other == null || other::class != this::class) return false
        
        other as RdConnectionStringKeyValuePair
        
        if (key != other.key) return false
        if (`value` != other.`value`) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        // Folds each field with factor 31, for example key "a" (97) and value "b" (98) give
        // 0*31+97 = 97, then 97*31+98 = 3105.
        var __r = 0
        __r = __r*31 + key.hashCode()
        __r = __r*31 + `value`.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdConnectionStringKeyValuePair (")
        printer.indent {
            print("key = "); key.print(printer); println()
            print("value = "); `value`.print(printer); println()
        }
        printer.print(")")
    }
}
