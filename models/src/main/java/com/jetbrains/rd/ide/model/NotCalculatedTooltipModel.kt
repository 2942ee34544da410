/*
 * Defines a TooltipModel subtype with no fields, so every instance carries nothing beyond its
 * type. Its marshaller writes nothing and reads by constructing a new instance. All instances are
 * equal and hash to 0, and toString reuses print with a single-line printer.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class NotCalculatedTooltipModel (

) : TooltipModel()
{
    //companion
    
    companion object : IMarshaller<NotCalculatedTooltipModel> {
        override val _type: KClass<NotCalculatedTooltipModel> = NotCalculatedTooltipModel::class
        
        override val id: RdId get() = RdId(-7582680511193708636L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NotCalculatedTooltipModel  {
            return NotCalculatedTooltipModel(
            )
        }
        
        /**
         * Empty on purpose: read consumes no bytes, so writing any would desynchronize the buffer
         * for whatever follows.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NotCalculatedTooltipModel)  {
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Any two objects of exactly this class are equal, since there are no fields to compare.
        if (other?.javaClass != javaClass) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Constant 0 keeps hashCode consistent with equals, which treats all instances as equal.
        var __r = 0
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("NotCalculatedTooltipModel (")
        printer.print(")")
    }
    override fun toString(): String {
        // Reuses print with a single-line printer, so toString gives the same text as print on one
        // line instead of the multi-line layout.
        val printer = PrettyPrinter().singleLine(); print(printer); return printer.toString()
    }
}
