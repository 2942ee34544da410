/*
 * Wraps a single tool-window tab identifier as an action value that can be marshalled. The tab
 * travels as its enum ordinal written as an Int. On read, that number is mapped back by position
 * in values(), so both ends must list the enum constants in the same order. Equality and hashing
 * depend only on tabId.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdProblemsViewOpenToolwindowTabAction (
    val tabId: RdProblemsViewToolWindowId
) : RdProblemsViewActionBase()
{
    //companion
    
    companion object : IMarshaller<RdProblemsViewOpenToolwindowTabAction> {
        override val id: RdId get() = RdId(7026102931784854075)
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<RdProblemsViewOpenToolwindowTabAction> = RdProblemsViewOpenToolwindowTabAction::class as KClass<RdProblemsViewOpenToolwindowTabAction>
        
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProblemsViewOpenToolwindowTabAction  {
            val ordinal = buffer.readInt()
            val values = RdProblemsViewToolWindowId.values()
            // For an enum with three constants this accepts 0..2; a value of 3 or -1 throws
            // IllegalArgumentException with a message naming the range [0..2].
            require(ordinal in 0..values.lastIndex) {
                "'$ordinal' not in range of ${RdProblemsViewToolWindowId::class.simpleName} values: [0..${values.lastIndex}]"
            }
            val tabId = values[ordinal]
            return RdProblemsViewOpenToolwindowTabAction(tabId)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProblemsViewOpenToolwindowTabAction)  {
            // Ordinals follow declaration order, so inserting or reordering constants changes
            // which tab a given number decodes to.
            buffer.writeInt(value.tabId.ordinal)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        
        other as RdProblemsViewOpenToolwindowTabAction
        
        if (tabId != other.tabId) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With one field the result equals tabId.hashCode(), since 0*31 adds nothing.
        __r = __r*31 + tabId.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdProblemsViewOpenToolwindowTabAction (")
        printer.indent {
            print("tabId = "); tabId.print(printer); println()
        }
        printer.print(")")
    }
    
    /**
     * Uses a single-line printer so the indented print output becomes a one-line string.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
