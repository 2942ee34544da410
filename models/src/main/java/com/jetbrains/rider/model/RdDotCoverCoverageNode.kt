/*
 * Carries one coverage tree node between processes. The companion marshaller writes the nine
 * fields to an rd AbstractBuffer in a fixed order and reads them back in that same order. print
 * renders the fields for debugging. The optional icon goes through the context's polymorphic
 * serializers. The optional highlighting list hands each element to
 * RdDotCoverCoverageNodeHighlightingRange's marshaller, so both types must agree on the wire
 * layout.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

import kotlin.reflect.KClass

/**
 * As a data class, equality and hashCode cover all nine properties, including the contents of the
 * highlighting list.
 */
data class RdDotCoverCoverageNode (
    val id: Int,
    val presentableName: String,
    val icon: IconModel?,
    val coveragePercent: Int,
    val totalStatements: Long,
    val uncoveredStatements: Long,
    val nameSortingPriority: Byte,
    val highlighting: List<RdDotCoverCoverageNodeHighlightingRange>?,
    val kind: Int
) : IPrintable {
    
    companion object : IMarshaller<RdDotCoverCoverageNode> {
        override val _type: KClass<RdDotCoverCoverageNode> = RdDotCoverCoverageNode::class
        /**
         * The id is a getter, so each access builds a new RdId from the same constant, and that is
         * the value this marshaller reports for the type.
         */
        override val id: RdId get() = RdId(358370033776740445)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDotCoverCoverageNode  {
            val id = buffer.readInt()
            val presentableName = buffer.readString()
            // The concrete IconModel subtype is resolved from the stream through the registered
            // serializers, not fixed by this class.
            val icon = buffer.readNullable { ctx.serializers.readPolymorphic<IconModel>(ctx, buffer, IconModel) }
            val coveragePercent = buffer.readInt()
            val totalStatements = buffer.readLong()
            val uncoveredStatements = buffer.readLong()
            val nameSortingPriority = buffer.readByte()
            // A null list and an empty list are distinct on the wire: readNullable handles null,
            // and an empty list reads back as a list of length zero.
            val highlighting = buffer.readNullable { buffer.readList { RdDotCoverCoverageNodeHighlightingRange.read(ctx, buffer) } }
            val kind = buffer.readInt()
            return RdDotCoverCoverageNode(id, presentableName, icon, coveragePercent, totalStatements, uncoveredStatements, nameSortingPriority, highlighting, kind)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDotCoverCoverageNode)  {
            buffer.writeInt(value.id)
            buffer.writeString(value.presentableName)
            // writePolymorphic receives only a non-null icon and records its concrete type, so
            // read can rebuild the same subtype.
            buffer.writeNullable(value.icon) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeInt(value.coveragePercent)
            buffer.writeLong(value.totalStatements)
            buffer.writeLong(value.uncoveredStatements)
            buffer.writeByte(value.nameSortingPriority)
            // The element count is written first, then each element through the nested range
            // marshaller.
            buffer.writeNullable(value.highlighting) { buffer.writeList(it) { v -> RdDotCoverCoverageNodeHighlightingRange.write(ctx, buffer, v) }}
            buffer.writeInt(value.kind)
        }
        
        
    }
    /**
     * Each property is printed in declaration order on its own indented line, and null values go
     * through the same print extension.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdDotCoverCoverageNode (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("presentableName = "); presentableName.print(printer); println()
            print("icon = "); icon.print(printer); println()
            print("coveragePercent = "); coveragePercent.print(printer); println()
            print("totalStatements = "); totalStatements.print(printer); println()
            print("uncoveredStatements = "); uncoveredStatements.print(printer); println()
            print("nameSortingPriority = "); nameSortingPriority.print(printer); println()
            print("highlighting = "); highlighting.print(printer); println()
            print("kind = "); kind.print(printer); println()
        }
        printer.print(")")
    }
}
