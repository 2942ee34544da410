/*
 * Describes a span of text by its start and end line and column, and serializes it as four ints
 * for the rd protocol. The companion's write emits startLine, startColumn, endLine and endColumn
 * in that order. read consumes them in the same order, so the two must change together. print lays
 * out each coordinate on its own indented line between a labelled opening and a closing
 * parenthesis.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class TextRangeProxy (
    val startLine: Int,
    val startColumn: Int,
    val endLine: Int,
    val endColumn: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<TextRangeProxy> {
        /**
         * Type identifier registered with the serialization context; it must match the one used by
         * the other endpoint.
         */
        override val id: RdId get() = RdId(5873001382184016689L)
        override val _type: KClass<TextRangeProxy> = TextRangeProxy::class
    
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TextRangeProxy  {
            val startLine = buffer.readInt() 
            val startColumn = buffer.readInt() 
            val endLine = buffer.readInt() 
            val endColumn = buffer.readInt() 
            // The values are taken as read. For example, the ints 3, 0, 5, 10 on the wire become
            // startLine 3, startColumn 0, endLine 5, endColumn 10.
            return TextRangeProxy(startLine, startColumn, endLine, endColumn)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TextRangeProxy)  {
            buffer.writeInt(value.startLine)
            buffer.writeInt(value.startColumn)
            buffer.writeInt(value.endLine)
            buffer.writeInt(value.endColumn)
        }
        
        
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // println after the header puts each indented field on its own line. The closing
        // parenthesis uses print, so the caller decides what follows it.
        printer.println("TextRangeProxy (")
        printer.indent {
            print("startLine = "); startLine.print(printer); println()
            print("startColumn = "); startColumn.print(printer); println()
            print("endLine = "); endLine.print(printer); println()
            print("endColumn = "); endColumn.print(printer); println()
        }
        printer.print(")")
    }
}
