/*
 * RdProjectId wraps one string so it can cross the rd protocol as a value. Its companion
 * marshaller reads and writes that string through the context's interning helpers under the
 * "Protocol" key. Equality, hashing and pretty printing depend only on that string.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readInterned
import com.jetbrains.rd.framework.writeInterned
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdProjectId (
    val value: String
) : IPrintable {
    
    companion object : IMarshaller<RdProjectId> {
        override val _type: KClass<RdProjectId> = RdProjectId::class
        /**
         * A new RdId is built from the same constant on each access, so every call yields an equal
         * id.
         */
        override val id: RdId get() = RdId(552686012145125871)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectId {
            // Interned through the "Protocol" root when one is registered, plain string otherwise
            val value__ = ctx.readInterned(buffer, "Protocol") { _, _ -> buffer.readString() }
            return RdProjectId(value__)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectId)  {
            val value__ = value.value
            // This uses the same "Protocol" key as read; the two sides must keep matching keys for
            // a written value to read back.
            ctx.writeInterned(buffer, value__, "Protocol") { _, _, internedValue -> buffer.writeString(internedValue) }
        }
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdProjectId
        
        if (value != other.value) return false
        
        return true
    }
    override fun hashCode(): Int {
        var __r = 0
        // The fold starts at 0, so the hash is 0*31 + value.hashCode(), which is just the string's
        // hash and matches equals.
        __r = __r*31 + value.hashCode()
        return __r
    }
    /**
     * No toString override exists, so the data class's own toString applies rather than this
     * printer format.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdProjectId (")
        printer.indent {
            print("value = "); value.print(printer); println()
        }
        printer.print(")")
    }
}
