/*
 * Request value carrying a qualified name string and a list of diagram nodes, serialized by its
 * companion marshaller as the string followed by the list. Each node is read and written through
 * RdDiagramClrNode's own marshaller, so the element format belongs to that type. equals and
 * hashCode compare the list element by element in order, so the same nodes in a different order
 * give a different value.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdAddAllReferencedTypesRequest (
    val fqn: String,
    val nodes: List<RdDiagramClrNode>
) : IPrintable {
    
    companion object : IMarshaller<RdAddAllReferencedTypesRequest> {
        override val _type: KClass<RdAddAllReferencedTypesRequest> = RdAddAllReferencedTypesRequest::class
        /**
         * A new RdId is built on each access, always from this same constant.
         */
        override val id: RdId get() = RdId(4082776011812149908)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdAddAllReferencedTypesRequest  {
            val fqn = buffer.readString()
            // Fields must be read in the order write emits them: fqn first, then the node list,
            // each element decoded by the lambda.
            val nodes = buffer.readList { RdDiagramClrNode.read(ctx, buffer) }
            return RdAddAllReferencedTypesRequest(fqn, nodes)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdAddAllReferencedTypesRequest)  {
            buffer.writeString(value.fqn)
            buffer.writeList(value.nodes) { v -> RdDiagramClrNode.write(ctx, buffer, v) }
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdAddAllReferencedTypesRequest
        
        if (fqn != other.fqn) return false
        if (nodes != other.nodes) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + fqn.hashCode()
        // A list's hash depends on its element order and on each element's hashCode, which matches
        // the order-sensitive equals above.
        __r = __r*31 + nodes.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdAddAllReferencedTypesRequest (")
        printer.indent {
            print("fqn = "); fqn.print(printer); println()
            print("nodes = "); nodes.print(printer); println()
        }
        printer.print(")")
    }
}
