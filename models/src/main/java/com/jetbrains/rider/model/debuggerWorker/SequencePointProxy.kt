/*
 * Holds an offset and a start and end line and column, and moves them to and from an rd buffer as
 * five consecutive ints. read and write must keep the same field order. Because every field is an
 * Int, a mismatch would not raise an error; it would silently put values into the wrong fields.
 * equals, hashCode and print each cover all five fields.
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

data class SequencePointProxy (
    val offset: Int,
    val startLine: Int,
    val startColumn: Int,
    val endLine: Int,
    val endColumn: Int
) : IPrintable {
    //companion
    
    companion object : IMarshaller<SequencePointProxy> {
        override val _type: KClass<SequencePointProxy> = SequencePointProxy::class
        /**
         * The RdId is rebuilt from the same constant on each access, so it never varies.
         */
        override val id: RdId get() = RdId(453444473072046802)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SequencePointProxy  {
            // These five reads mirror the five writes in write, one for one and in the same order.
            val offset = buffer.readInt()
            val startLine = buffer.readInt()
            val startColumn = buffer.readInt()
            val endLine = buffer.readInt()
            val endColumn = buffer.readInt()
            return SequencePointProxy(offset, startLine, startColumn, endLine, endColumn)
        }
        
        /**
         * Only five ints are written, with no length or null markers, so every instance takes the
         * same layout in the buffer.
         */
        override  fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SequencePointProxy)  {
            buffer.writeInt(value.offset)
            buffer.writeInt(value.startLine)
            buffer.writeInt(value.startColumn)
            buffer.writeInt(value.endLine)
            buffer.writeInt(value.endColumn)
        }
        
        
    }
    //equals
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Only another instance of exactly this class can reach the field comparisons.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as SequencePointProxy
        
        if (offset != other.offset) return false
        if (startLine != other.startLine) return false
        if (startColumn != other.startColumn) return false
        if (endLine != other.endLine) return false
        if (endColumn != other.endColumn) return false
        
        return true
    }
    //hash code
    override fun hashCode(): Int  {
        // Folds the fields in with factor 31. For example, offset 0, startLine 1, startColumn 2,
        // endLine 1 and endColumn 5 give 0, 1, 33, 1024, then 31749. Larger values can overflow
        // Int, and the result then wraps around without error.
        var result = 0
        result = result*31 + offset.hashCode()
        result = result*31 + startLine.hashCode()
        result = result*31 + startColumn.hashCode()
        result = result*31 + endLine.hashCode()
        result = result*31 + endColumn.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // Prints each field on its own line inside an indented block, ending with ")" and no
        // newline.
        printer.println("SequencePointProxy (")
        printer.indent {
            print("offset = "); offset.print(printer); println()
            print("startLine = "); startLine.print(printer); println()
            print("startColumn = "); startColumn.print(printer); println()
            print("endLine = "); endLine.print(printer); println()
            print("endColumn = "); endColumn.print(printer); println()
        }
        printer.print(")")
    }
}
