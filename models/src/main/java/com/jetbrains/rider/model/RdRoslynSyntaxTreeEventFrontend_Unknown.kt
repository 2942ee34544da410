/*
 * Holds an event whose type id was not recognised: the common fields are decoded, and the rest
 * stays as raw bytes so the event can be written out again. Instances come only from
 * `readUnknownInstance`, so its `read` refuses to run.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.NotImplementedError
import kotlin.reflect.KClass

class RdRoslynSyntaxTreeEventFrontend_Unknown (
    nodeId: Int, node: RdRoslynSyntaxItemFrontend?, override val unknownId: RdId, val unknownBytes: ByteArray
) : RdRoslynSyntaxTreeEventFrontend(nodeId, node), IUnknownInstance {
    //companion
    
    companion object : IMarshaller<RdRoslynSyntaxTreeEventFrontend_Unknown> {
        override val _type: KClass<RdRoslynSyntaxTreeEventFrontend_Unknown> = RdRoslynSyntaxTreeEventFrontend_Unknown::class
        
        override val id: RdId get() = RdId(1557407327372138246)
        
        /**
         * Reading goes through `readUnknownInstance`, which knows the object size; this path has
         * no size to work with.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdRoslynSyntaxTreeEventFrontend_Unknown  {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
        
        /**
         * Writes `nodeId` and the nullable node, then the saved bytes with no length prefix. The
         * result reproduces the layout `readUnknownInstance` consumed, with the same total size.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdRoslynSyntaxTreeEventFrontend_Unknown)  {
            buffer.writeInt(value.nodeId)
            buffer.writeNullable(value.node) { RdRoslynSyntaxItemFrontend.write(ctx, buffer, it) }
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        // Equality compares only `nodeId` and `node`; `unknownId` and `unknownBytes` are ignored,
        // so two unknown events with different payloads can be equal.
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdRoslynSyntaxTreeEventFrontend_Unknown
        
        if (nodeId != other.nodeId) return false
        if (node != other.node) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Combines the same two fields as `equals` with factor 31, using 0 for a null node, which
        // keeps it consistent with `equals`.
        var __r = 0
        __r = __r*31 + nodeId.hashCode()
        __r = __r*31 + if (node != null) node.hashCode() else 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdRoslynSyntaxTreeEventFrontend_Unknown (")
        printer.indent {
            print("nodeId = "); nodeId.print(printer); println()
            // The raw `unknownBytes` and `unknownId` are left out of the printed form.
            print("node = "); node.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Renders the same fields as `print`, but on a single line.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
