/*
 * Reports a failed external-system task as a task id, held by ExternalSystemIdHolder, plus a
 * failure message. On the wire the id comes first and the message second, which is the reverse of
 * the constructor's parameter order. Read and write must keep this wire order between them, and
 * read reorders the values when it calls the constructor. Equality, hashing and printing cover
 * both values.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class OnFailureArgs (
    val message: String,
    id: ExternalSystemTaskIdModel
) : ExternalSystemIdHolder(id)
{
    
    companion object : IMarshaller<OnFailureArgs> {
        override val _type: KClass<OnFailureArgs> = OnFailureArgs::class
        override val id: RdId get() = RdId(-5941874852664749867)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): OnFailureArgs  {
            // The id is read before the message to match write, even though the constructor lists
            // message first.
            val id = ExternalSystemTaskIdModel.read(ctx, buffer)
			val message = buffer.readString()
			// The arguments go in positionally as (message, id). Since their types differ,
			// swapping them would fail to compile instead of silently mixing fields.
			return OnFailureArgs(message, id)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: OnFailureArgs)  {
            ExternalSystemTaskIdModel.write(ctx, buffer, value.id)
			buffer.writeString(value.message)
        }
        
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The exact class check keeps other ExternalSystemIdHolder types that carry the same id
        // from comparing equal.
        if (other == null || other::class != this::class) return false
        
        other as OnFailureArgs
        
        if (message != other.message) return false
        if (id != other.id) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // The hash follows constructor order rather than wire order. For message hash m and id
        // hash i, the result is m*31 + i.
        __r = __r*31 + message.hashCode()
        __r = __r*31 + id.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("OnFailureArgs (")
        printer.indent {
            print("message = "); message.print(printer); println()
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Renders the print output on a single line.
     */
    override fun toString(): String = PrettyPrinter().singleLine().also { print(it) }.toString()
}
