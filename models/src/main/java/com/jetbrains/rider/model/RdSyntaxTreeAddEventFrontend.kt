/*
 * Describes a syntax-tree add event that carries a node id and an optional syntax item, and
 * supplies the marshaller that moves it across the rd protocol. The companion's read and write
 * must visit the fields in the same order, nodeId then node, or the peer will misread the stream.
 * equals, hashCode and print all cover those same two fields.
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

/**
 * Both values are handed to the superclass constructor; this class adds no state of its own.
 */
class RdSyntaxTreeAddEventFrontend (
    nodeId: Int,
    node: RdRoslynSyntaxItemFrontend?
) : RdRoslynSyntaxTreeEventFrontend(
    nodeId,
    node
) {
    companion object : IMarshaller<RdSyntaxTreeAddEventFrontend> {
        override val _type: KClass<RdSyntaxTreeAddEventFrontend> = RdSyntaxTreeAddEventFrontend::class
        override val id: RdId get() = RdId(-8019240363836410511L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSyntaxTreeAddEventFrontend  {
            val nodeId_ = buffer.readInt()
            // Null survives the round trip because the item is decoded only when the nullable
            // marker written by writeNullable says it is present.
            val node_ = buffer.readNullable { RdRoslynSyntaxItemFrontend.read(ctx, buffer) }
            return RdSyntaxTreeAddEventFrontend(nodeId_, node_)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSyntaxTreeAddEventFrontend)  {
            buffer.writeInt(value.nodeId)
            buffer.writeNullable(value.node) { RdRoslynSyntaxItemFrontend.write(ctx, buffer, it) }
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The exact runtime class must match, so an instance never equals a different subclass of
        // the base event even when the fields are equal.
        if (other == null || other::class != this::class) return false
        
        other as RdSyntaxTreeAddEventFrontend
        
        if (nodeId != other.nodeId) return false
        if (node != other.node) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + nodeId.hashCode()
        __r = __r*31 + if (node != null) node.hashCode() else 0
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdSyntaxTreeAddEventFrontend (")
        printer.indent {
            print("nodeId = "); nodeId.print(printer); println()
            print("node = "); node.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
