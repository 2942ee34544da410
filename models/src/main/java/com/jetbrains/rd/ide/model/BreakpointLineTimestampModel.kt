/*
 * Records a line number as an ActionTimestampModel and sends it as a single Int. Equality, hashing
 * and printing use only that number, and toString renders the print layout on a single-line
 * printer.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BreakpointLineTimestampModel (
    val line: Int
) : ActionTimestampModel()
 {
    companion object : IMarshaller<BreakpointLineTimestampModel> {
        override val _type: KClass<BreakpointLineTimestampModel> = BreakpointLineTimestampModel::class
        override val id: RdId get() = RdId(1047498168700989515)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BreakpointLineTimestampModel  {
            val line = buffer.readInt()
            return BreakpointLineTimestampModel(line)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BreakpointLineTimestampModel)  {
            // read pulls back exactly one Int, so a new field has to be added to both write and
            // read in the same order.
            buffer.writeInt(value.line)
        }
    }
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Requiring the exact same class means a subclass instance is never equal, even with the
        // same line.
        if (other == null || other::class != this::class) return false
        
        other as BreakpointLineTimestampModel
        
        if (line != other.line) return false
        
        return true
    }
    
    override fun hashCode(): Int  {
        var __r = 0
        __r = __r*31 + line.hashCode()
        return __r
    }
    
    override fun print(printer: PrettyPrinter)  {
        printer.println("BreakpointLineTimestampModel (")
        printer.indent {
            print("line = "); line.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString(): String  {
        // singleLine keeps the output on one line, so toString suits log messages.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
