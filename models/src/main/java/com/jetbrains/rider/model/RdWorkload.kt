/*
 * Wraps a workload's name as a printable value that goes over the wire as one string. Equality and
 * the hash depend only on that name.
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

data class RdWorkload (
    val name: String
) : IPrintable {
    
    companion object : IMarshaller<RdWorkload> {
        override val _type: KClass<RdWorkload> = RdWorkload::class
        override val id: RdId get() = RdId(17828771049757756)
        
        /**
         * The string is read back just as `write` wrote it.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdWorkload {
            val name = buffer.readString()
            return RdWorkload(name)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdWorkload) {
            buffer.writeString(value.name)
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Only another `RdWorkload` with the same name counts as equal.
        if (other == null || other::class != this::class) return false
        
        other as RdWorkload
        
        if (name != other.name) return false
        
        return true
    }
    /**
     * Starting from 0 makes the result equal to `name.hashCode()`, so two workloads with the same
     * name hash alike.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + name.hashCode()
        return __r
    }
    /**
     * Prints the name on an indented line between `RdWorkload (` and `)`.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdWorkload (")
        printer.indent {
            print("name = "); name.print(printer); println()
        }
        printer.print(")")
    }
}
