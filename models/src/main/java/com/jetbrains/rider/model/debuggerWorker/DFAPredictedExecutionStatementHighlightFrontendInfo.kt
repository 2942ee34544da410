/*
 * Describes a span given by start and end lines and columns together with an array of loop ids,
 * and serializes it with a companion marshaller. The marshaller writes the four ints and then the
 * loop-id array, in constructor order. Because loopIds is an array, equals and hashCode compare
 * and hash its contents rather than the array reference, which keeps value semantics across a
 * round trip. The span fields themselves are declared in DFASpanInfo, whose readUnknownInstance
 * reads the same field order.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class DFAPredictedExecutionStatementHighlightFrontendInfo (
    startLine: Int,
    endLine: Int,
    startColumn: Int,
    endColumn: Int,
    loopIds: IntArray
) : DFASpanInfo(startLine, endLine, startColumn, endColumn, loopIds)
{
    //companion
    
    companion object : IMarshaller<DFAPredictedExecutionStatementHighlightFrontendInfo> {
        override val _type: KClass<DFAPredictedExecutionStatementHighlightFrontendInfo> = DFAPredictedExecutionStatementHighlightFrontendInfo::class
        
        override val id: RdId get() = RdId(-8165831720988381039L)
        
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DFAPredictedExecutionStatementHighlightFrontendInfo {
            // The read order mirrors write below and the constructor's parameter order; changing
            // one without the others would assign values to the wrong fields.
            val startLine = buffer.readInt()
            val endLine = buffer.readInt()
            val startColumn = buffer.readInt()
            val endColumn = buffer.readInt()
            val loopIds = buffer.readIntArray()
            return DFAPredictedExecutionStatementHighlightFrontendInfo(startLine, endLine, startColumn, endColumn, loopIds)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DFAPredictedExecutionStatementHighlightFrontendInfo)  {
            buffer.writeInt(value.startLine)
            buffer.writeInt(value.endLine)
            buffer.writeInt(value.startColumn)
            buffer.writeInt(value.endColumn)
            buffer.writeIntArray(value.loopIds)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as DFAPredictedExecutionStatementHighlightFrontendInfo
        
        if (startLine != other.startLine) return false
        if (endLine != other.endLine) return false
        if (startColumn != other.startColumn) return false
        if (endColumn != other.endColumn) return false
        // contentEquals compares element by element; a plain != on arrays would compare
        // references, so two decoded copies of the same data would never be equal.
        if (!(loopIds contentEquals other.loopIds)) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + startLine.hashCode()
        __r = __r*31 + endLine.hashCode()
        __r = __r*31 + startColumn.hashCode()
        __r = __r*31 + endColumn.hashCode()
        // Starting from 0, each field is folded in as r*31 + hash; for example, 1, 2, 3, 4 and an
        // empty array (content hash 1) give ((((0*31+1)*31+2)*31+3)*31+4)*31+1 = 986111.
        __r = __r*31 + loopIds.contentHashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("DFAPredictedExecutionStatementHighlightFrontendInfo (")
        printer.indent {
            print("startLine = "); startLine.print(printer); println()
            print("endLine = "); endLine.print(printer); println()
            print("startColumn = "); startColumn.print(printer); println()
            print("endColumn = "); endColumn.print(printer); println()
            print("loopIds = "); loopIds.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString() = PrettyPrinter().singleLine().apply { print(this) }.toString()
}
