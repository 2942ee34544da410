/*
 * Holds a pair of Int positions, start and end, that forms one highlighting entry of a coverage
 * node. Its marshaller writes start and then end, and reads them back in that order.
 * RdDotCoverCoverageNode's marshaller calls read and write here for each list element, so changing
 * this layout also changes the wire format of that list.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

import kotlin.reflect.KClass

data class RdDotCoverCoverageNodeHighlightingRange (
    val start: Int,
    val end: Int
) : IPrintable {
    
    companion object : IMarshaller<RdDotCoverCoverageNodeHighlightingRange> {
        override val _type: KClass<RdDotCoverCoverageNodeHighlightingRange> = RdDotCoverCoverageNodeHighlightingRange::class
        override val id: RdId get() = RdId(-6183147786483465134)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDotCoverCoverageNodeHighlightingRange  {
            val start = buffer.readInt()
            val end = buffer.readInt()
            return RdDotCoverCoverageNodeHighlightingRange(start, end)
        }
        
        /**
         * start is written before end to match read. Swapping either side would silently swap the
         * two values rather than fail.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDotCoverCoverageNodeHighlightingRange)  {
            buffer.writeInt(value.start)
            buffer.writeInt(value.end)
        }
        
        
    }
    /**
     * The output is the type name, then start and end on indented lines, then a closing
     * parenthesis.
     */
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdDotCoverCoverageNodeHighlightingRange (")
        printer.indent {
            print("start = "); start.print(printer); println()
            print("end = "); end.print(printer); println()
        }
        printer.print(")")
    }
}
