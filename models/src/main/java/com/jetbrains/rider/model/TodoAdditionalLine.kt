/*
 * Holds a pair of integers, start and end, and marshals them as two consecutive ints in that
 * order; equality, hashing and printing cover both.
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

data class TodoAdditionalLine (
    val start: Int,
    val end: Int
) : IPrintable {
    
    companion object : IMarshaller<TodoAdditionalLine> {
        override val _type: KClass<TodoAdditionalLine> = TodoAdditionalLine::class
        
        override val id: RdId get() = RdId(3316181483831291924)

        /**
         * Reads start then end; no check relates the two, so any pair is accepted, including one
         * where end is below start.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TodoAdditionalLine  {
            return TodoAdditionalLine(
                buffer.readInt(),
                buffer.readInt()
            )
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TodoAdditionalLine)  {
            buffer.writeInt(value.start)
            // Must stay after start to match the argument order in read.
            buffer.writeInt(value.end)
        }
        
        
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as TodoAdditionalLine
        
        if (start != other.start) return false
        // Both bounds must match, so pairs with swapped values are unequal.
        if (end != other.end) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + start.hashCode()
        // An Int hashes to itself, so start 2 and end 5 give (0*31+2)*31+5 = 67.
        __r = __r*31 + end.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("TodoAdditionalLine (")
        printer.indent {
            // Each field goes on its own indented line.
            print("start = "); start.print(printer); println()
            print("end = "); end.print(printer); println()
        }
        printer.print(")")
    }
}
