/*
 * Carries a fully qualified name paired with a diagram edge, so that the rd framework can move it
 * through a buffer and print it for debugging. The companion object is the marshaller. write puts
 * the string first and then hands the edge to RdDiagramEdge. read takes the two back in that same
 * order to rebuild the value.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdFindEdgeUsages (
    val fqn: String,
    val edge: RdDiagramEdge
) : IPrintable {
    
    companion object : IMarshaller<RdFindEdgeUsages> {
        override val id: RdId get() = RdId(3719210524967904941)
        
        override val _type: KClass<RdFindEdgeUsages> = RdFindEdgeUsages::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFindEdgeUsages  {
            val fqn = buffer.readString()
            // This must stay after readString to match write, or the edge would be read starting
            // from the name's bytes.
            val edge = RdDiagramEdge.read(ctx, buffer)
            return RdFindEdgeUsages(fqn, edge)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFindEdgeUsages)  {
            buffer.writeString(value.fqn)
            RdDiagramEdge.write(ctx, buffer, value.edge)
        }
        
        
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("RdFindEdgeUsages (")
        printer.indent {
            print("fqn = "); fqn.print(printer); println()
            print("edge = "); edge.print(printer); println()
        }
        printer.print(")")
    }
}
