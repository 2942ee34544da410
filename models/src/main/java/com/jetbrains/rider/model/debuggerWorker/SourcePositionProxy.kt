/*
 * Describes a span in a source file plus a method name: SourcePositionBase keeps filename, line
 * and offset, and this class adds column, end line, end column and methodName. The companion
 * marshaller puts the base fields on the wire first and the added ones after, which differs from
 * the constructor's parameter order, so read collects values into locals and then passes them by
 * position. equals, hashCode and print all cover all seven fields, and toString reuses print with
 * a single-line printer.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.ide.model.SourcePositionBase
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class SourcePositionProxy (
    val column: Int,
    val endLine: Int,
    val endColumn: Int,
    val methodName: String,
    filename: String,
    line: Int,
    offset: Int
) : SourcePositionBase(filename, line, offset)  {
    
    companion object : IMarshaller<SourcePositionProxy> {
        override val _type: KClass<SourcePositionProxy> = SourcePositionProxy::class
        override val id: RdId get() = RdId(6745617144987995991L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SourcePositionProxy  {
            val filename = buffer.readString()
            val line = buffer.readInt()
            val offset = buffer.readInt()
            val column = buffer.readInt()
            val endLine = buffer.readInt()
            val endColumn = buffer.readInt()
            val methodName = buffer.readString()
            // Arguments follow the constructor order (added fields, then filename, line, offset),
            // not the read order; swapping same-typed ints here would still compile but silently
            // mix up line, offset and columns.
            return SourcePositionProxy(column, endLine, endColumn, methodName, filename, line, offset)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SourcePositionProxy)  {
            buffer.writeString(value.filename)
            buffer.writeInt(value.line)
            buffer.writeInt(value.offset)
            buffer.writeInt(value.column)
            buffer.writeInt(value.endLine)
            buffer.writeInt(value.endColumn)
            buffer.writeString(value.methodName)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Only exactly the same class matches, so a subclass instance is never equal.
        if (other?.javaClass != javaClass) return false
        
        other as SourcePositionProxy
        
        if (column != other.column) return false
        if (endLine != other.endLine) return false
        if (endColumn != other.endColumn) return false
        if (methodName != other.methodName) return false
        // Base-class fields are compared too, so equal spans in different files are not equal.
        if (filename != other.filename) return false
        if (line != other.line) return false
        if (offset != other.offset) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + column.hashCode()
        __r = __r*31 + endLine.hashCode()
        __r = __r*31 + endColumn.hashCode()
        __r = __r*31 + methodName.hashCode()
        __r = __r*31 + filename.hashCode()
        __r = __r*31 + line.hashCode()
        __r = __r*31 + offset.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("SourcePositionProxy (")
        printer.indent {
            print("column = "); column.print(printer); println()
            print("endLine = "); endLine.print(printer); println()
            print("endColumn = "); endColumn.print(printer); println()
            print("methodName = "); methodName.print(printer); println()
            print("filename = "); filename.print(printer); println()
            print("line = "); line.print(printer); println()
            print("offset = "); offset.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        // singleLine makes the indented block written by print come out on one line, giving a
        // compact string.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
