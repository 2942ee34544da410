/*
 * Models a project-view request to remove a single item, named by an integer id, as a subtype of
 * RdProjectViewRequest. The companion marshaller puts only that id on the wire as one int, and
 * read takes back exactly that int. equals, hashCode and the pretty printer all rest on itemId
 * alone, and toString reuses print in single-line mode.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdRemoveRequest (
    val itemId: Int
) : RdProjectViewRequest() {
    //companion
    
    companion object : IMarshaller<RdRemoveRequest> {
        override val _type: KClass<RdRemoveRequest> = RdRemoveRequest::class
        override val id: RdId get() = RdId(-3026374430228076602)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdRemoveRequest  {
            // Nothing else is in the payload, so reading one int consumes the whole message that
            // write produced.
            val itemId = buffer.readInt()
            return RdRemoveRequest(
                itemId
            )
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdRemoveRequest)  {
            buffer.writeInt(value.itemId)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as RdRemoveRequest
        
        if (itemId != other.itemId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Starting from 0, an itemId of 7 gives 0*31 + 7 = 7, so the hash equals the id itself.
        __r = __r*31 + itemId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdRemoveRequest (")
        printer.indent {
            print("itemId = "); itemId.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
