/*
 * Defines the toolbar variant of ActionUiKindModel, whose only state is whether the toolbar is
 * horizontal. Its marshaller writes and reads that single flag as a boolean, and equality, hashing
 * and printing all derive from it.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ToolbarKindModel (
    val horizontal: Boolean
) : ActionUiKindModel()
{
    
    companion object : IMarshaller<ToolbarKindModel> {
        override val _type: KClass<ToolbarKindModel> = ToolbarKindModel::class
        override val id: RdId get() = RdId(1233251292090267885)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ToolbarKindModel  {
            val horizontal = buffer.readBool()
            return ToolbarKindModel(horizontal)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ToolbarKindModel)  {
            buffer.writeBool(value.horizontal)
        }
        
        
    }
    /**
     * Two instances are equal only when both are exactly ToolbarKindModel and have the same
     * horizontal value.
     */
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        
        other as ToolbarKindModel
        
        if (horizontal != other.horizontal) return false
        
        return true
    }
    /**
     * Starting from 0, the hash is just the boolean's hash, so on the JVM true gives 1231 and
     * false gives 1237.
     */
    override fun hashCode(): Int  {
        var result = 0
        result = result*31 + horizontal.hashCode()
        return result
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("ToolbarKindModel (")
        printer.indent {
            print("horizontal = "); horizontal.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Renders through print with a single-line printer, so the text has the same fields as the
     * multi-line print form.
     */
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
