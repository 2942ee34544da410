/*
 * Wraps an optional item id as a project view request that the rd protocol can marshal, compare
 * and print. The id is written with a null marker so that both absent and present ids round-trip.
 * Because this is not a data class, equals, hashCode and toString are written by hand.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdUpdateViewRequest constructor(
    val itemId: Int?
) : RdProjectViewRequest() {
    companion object : IMarshaller<RdUpdateViewRequest> {
        override val _type: KClass<RdUpdateViewRequest> = RdUpdateViewRequest::class
        override val id: RdId get() = RdId(-3694990237284102020L)
        
        @Suppress("UNUSED_PARAMETER")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUpdateViewRequest {
            // readNullable consumes the presence marker first and reads an Int only when a value
            // follows, so null comes back as null.
            val itemId = buffer.readNullable { buffer.readInt() }
            return RdUpdateViewRequest(itemId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUpdateViewRequest)  {
            buffer.writeNullable(value.itemId) { buffer.writeInt(it) }
        }
        
        
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Exact class comparison means an instance of a subclass is never equal to this one, even
        // with the same itemId.
        if (other == null || other::class != this::class) return false
        
        other as RdUpdateViewRequest
        
        if (itemId != other.itemId) return false
        
        return true
    }
    override fun hashCode(): Int {
        var __r = 0
        // A null id hashes to 0; an id of 5 gives 0*31 + 5 = 5, so equal ids always give equal
        // hashes.
        __r = __r*31 + if (itemId != null) itemId.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdUpdateViewRequest (")
        printer.indent {
            print("itemId = "); itemId.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        // Single-line mode flattens the multi-line layout that print produces.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
