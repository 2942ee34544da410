/*
 * Asks for graph nodes, naming the field to sort by and how many to return, and converts the
 * request to and from protocol buffers. The companion writes the enum and then the count, and read
 * expects that order. equals and hashCode are spelled out field by field. toString is not
 * overridden, so the data class form is used.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class GraphNodesRequest (
    val sortBy: SortField, 
    val count: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<GraphNodesRequest> {
        override val _type: KClass<GraphNodesRequest> = GraphNodesRequest::class
        override val id: RdId get() = RdId(6647521571952121657)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GraphNodesRequest)  {
            // sortBy round-trips through writeEnum and readEnum<SortField>, so both sides need
            // matching SortField constants. count is a plain Int, and zero or negative values pass
            // through unchecked.
            buffer.writeEnum(value.sortBy)
            buffer.writeInt(value.count)
        }
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GraphNodesRequest  {
            val _sortBy = buffer.readEnum<SortField>()
            val _count = buffer.readInt()
            return GraphNodesRequest(_sortBy, _count)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as GraphNodesRequest
        
        if (sortBy != other.sortBy) return false
        if (count != other.count) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + sortBy.hashCode()
        // Int.hashCode is the value itself, so a sortBy hash s with count 5 gives s*31+5.
        __r = __r*31 + count.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("GraphNodesRequest (")
        printer.indent {
            print("sortBy = "); sortBy.print(printer); println()
            print("count = "); count.print(printer); println()
        }
        printer.print(")")
    }
}
