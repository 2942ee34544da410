/*
 * Describes a syntax-tree event that also carries a tree version, with a companion marshaller for
 * the rd protocol. It shares nodeId and node with the other events through the base class and adds
 * only treeVersion. Read and write lay the fields out as nodeId, node, treeVersion, which differs
 * from the constructor order, so both sides must keep that sequence.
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

class RdSyntaxTreeNewVersionFrontend (
    val treeVersion: Int,
    nodeId: Int,
    node: RdRoslynSyntaxItemFrontend?
) : RdRoslynSyntaxTreeEventFrontend(
    nodeId,
    node
) {
    companion object : IMarshaller<RdSyntaxTreeNewVersionFrontend> {
        override val _type: KClass<RdSyntaxTreeNewVersionFrontend> = RdSyntaxTreeNewVersionFrontend::class
        override val id: RdId get() = RdId(4155785321411493264L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSyntaxTreeNewVersionFrontend  {
            val nodeId_ = buffer.readInt()
            val node_ = buffer.readNullable { RdRoslynSyntaxItemFrontend.read(ctx, buffer) }
            // treeVersion comes last on the wire although it is the first constructor argument;
            // the constructor call below puts it back in place.
            val treeVersion_ = buffer.readInt()
            return RdSyntaxTreeNewVersionFrontend(treeVersion_, nodeId_, node_)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSyntaxTreeNewVersionFrontend)  {
            buffer.writeInt(value.nodeId)
            buffer.writeNullable(value.node) { RdRoslynSyntaxItemFrontend.write(ctx, buffer, it) }
            buffer.writeInt(value.treeVersion)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Exact class equality keeps an add event with the same nodeId and node from comparing
        // equal to this one.
        if (other == null || other::class != this::class) return false
        
        other as RdSyntaxTreeNewVersionFrontend
        
        if (treeVersion != other.treeVersion) return false
        if (nodeId != other.nodeId) return false
        if (node != other.node) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + treeVersion.hashCode()
        __r = __r*31 + nodeId.hashCode()
        // Each step multiplies by 31 and adds the next field; for treeVersion 2, nodeId 5 and a
        // null node the result is ((0*31+2)*31+5)*31+0 = 2077.
        __r = __r*31 + if (node != null) node.hashCode() else 0
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdSyntaxTreeNewVersionFrontend (")
        printer.indent {
            print("treeVersion = "); treeVersion.print(printer); println()
            print("nodeId = "); nodeId.print(printer); println()
            print("node = "); node.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
