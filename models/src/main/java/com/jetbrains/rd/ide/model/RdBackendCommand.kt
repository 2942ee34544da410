/*
 * Identifies a command group by a plain integer and round-trips it through a buffer as a single
 * int. The companion's id property is the marshaller's RdId, which is separate from the instance's
 * Int id field that carries the payload.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdBackendCommand (
    val id : Int
) : RdCommandGroupId() {
    companion object : IMarshaller<RdBackendCommand> {
        override val _type: KClass<RdBackendCommand> = RdBackendCommand::class
        override val id: RdId = RdId(-8291457929578775780)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdBackendCommand  {
            val id = buffer.readInt()
            return RdBackendCommand(id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdBackendCommand)  {
            buffer.writeInt(value.id)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdBackendCommand
        
        if (id != other.id) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With an id of 7 the hash is 0*31 + 7 = 7, because Int.hashCode returns the value itself.
        __r = __r*31 + id.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdBackendCommand (")
        printer.indent {
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * toString reuses print with a single-line printer, so the string form and the pretty-printed
     * form always show the same field.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
