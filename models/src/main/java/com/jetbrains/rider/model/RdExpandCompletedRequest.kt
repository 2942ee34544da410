/*
 * Defines an immutable request carrying one integer item id, which its companion marshaller writes
 * and reads as a single Int. Requests are equal exactly when their ids match, and the hash and
 * printed form come from that id too.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdExpandCompletedRequest (
    val itemId: Int
) : RdProjectViewRequest() {
    //companion
    
    companion object : IMarshaller<RdExpandCompletedRequest> {
        override val _type: KClass<RdExpandCompletedRequest> = RdExpandCompletedRequest ::class
        /**
         * Each access creates a new RdId from the same constant, so this marshaller's identifier
         * is fixed.
         */
        override val id: RdId get() = RdId(-236195933260567421)
        
        /**
         * Consumes one Int, mirroring write; the two must change together or reading and writing
         * fall out of step.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdExpandCompletedRequest  {
            val itemId = buffer.readInt()
            return RdExpandCompletedRequest(itemId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdExpandCompletedRequest)  {
            buffer.writeInt(value.itemId)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdExpandCompletedRequest
        
        if (itemId != other.itemId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Int.hashCode returns the value itself, so the result equals itemId; for example itemId
        // 42 gives 0*31 + 42 = 42.
        var __r = 0
        __r = __r*31 + itemId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdExpandCompletedRequest (")
        printer.indent {
            print("itemId = "); itemId.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
