/*
 * Carries a request to add a scaffolded item of a given kind and name under a parent identified by
 * an integer, across an rd protocol connection. The companion object is the marshaller: write
 * emits parentId, the kind's ordinal and the name, in that order, and read consumes them in the
 * same order. Equality, hashing and pretty-printing are value-based over the same three fields.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdAddScaffoldedItemRequest (
    val parentId: Int,
    val itemKind: ScaffoldedItemKind,
    val name: String
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdAddScaffoldedItemRequest> {
        override val _type: KClass<RdAddScaffoldedItemRequest> = RdAddScaffoldedItemRequest::class
        /**
         * Fixed type id for this marshaller; both ends of the connection must agree on it for
         * values to be routed to this reader.
         */
        override val id: RdId get() = RdId(-2894227296758353333L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdAddScaffoldedItemRequest  {
            // Fields must be read in exactly the order write emits them; swapping two lines here
            // would misparse every later byte.
            val parentId = buffer.readInt()
            val itemKind = buffer.readEnum<ScaffoldedItemKind>()
            val name = buffer.readString()
            return RdAddScaffoldedItemRequest(parentId, itemKind, name)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdAddScaffoldedItemRequest)  {
            buffer.writeInt(value.parentId)
            // The enum travels as its ordinal, so reordering ScaffoldedItemKind constants on one
            // side alone changes which kind the other side decodes.
            buffer.writeInt(value.itemKind.ordinal)
            buffer.writeString(value.name)
        }
        
        
    }
    //equals trivial
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing runtime classes rather than using an is-check means an instance of a subclass
        // is never equal to this one.
        if (other == null || other::class != this::class) return false
        
        other as RdAddScaffoldedItemRequest
        
        if (parentId != other.parentId) return false
        if (itemKind != other.itemKind) return false
        if (name != other.name) return false
        
        return true
    }
    //hash code trivial
    override fun hashCode(): Int  {
        // Enum hashCode is identity-based on the JVM, so this hash can differ between processes
        // and should not be persisted or sent.
        var result = 0
        result = result*31 + parentId.hashCode()
        result = result*31 + itemKind.hashCode()
        result = result*31 + name.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdAddScaffoldedItemRequest (")
        printer.indent {
            print("parentId = "); parentId.print(printer); println()
            print("itemKind = "); itemKind.print(printer); println()
            print("name = "); name.print(printer); println()
        }
        printer.print(")")
    }
}
