/*
 * Carries a source string, a target string and an overwrite flag across the protocol, encoding
 * them through the companion marshaller. The companion's write emits from, then to, then
 * overwrite, and read consumes them in that same order, so the two must change together or the
 * fields shift on the wire. Equality, hashing and pretty printing are each written out by hand
 * over the same three fields.
 */
package com.jetbrains.rider.model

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

data class RdFromTo (
    val from: String,
    val to: String,
    val overwrite: Boolean
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdFromTo> {
        override val _type: KClass<RdFromTo> = RdFromTo::class
        
        /**
         * The getter builds a new RdId from the same constant on each access, so the type's
         * identifier is the same on every call.
         */
        override val id: RdId get() = RdId(18551827172810L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFromTo  {
            val from = buffer.readString()
            val to = buffer.readString()
            val overwrite = buffer.readBool()
            return RdFromTo(from, to, overwrite)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFromTo)  {
            buffer.writeString(value.from)
            buffer.writeString(value.to)
            buffer.writeBool(value.overwrite)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // A null other gives a null javaClass, so comparing with null returns false here, as does
        // comparing with an instance of any other class.
        if (other?.javaClass != javaClass) return false
        
        other as RdFromTo
        
        if (from != other.from) return false
        if (to != other.to) return false
        if (overwrite != other.overwrite) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + from.hashCode()
        __r = __r*31 + to.hashCode()
        // The result is (from.hashCode()*31 + to.hashCode())*31 + overwrite.hashCode(), and on the
        // JVM the flag adds 1231 for true and 1237 for false.
        __r = __r*31 + overwrite.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdFromTo (")
        printer.indent {
            print("from = "); from.print(printer); println()
            print("to = "); to.print(printer); println()
            print("overwrite = "); overwrite.print(printer); println()
        }
        printer.print(")")
    }
}
