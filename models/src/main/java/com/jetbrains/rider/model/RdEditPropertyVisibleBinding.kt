/*
 * Describes a binding that holds a single RdEditPropertyBindingCondition. The condition is the
 * only thing written to the data, and it is written polymorphically, so its concrete subtype
 * survives the round trip. Equality and hashing compare only the condition, and toString reuses
 * the pretty-printer on one line.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdEditPropertyVisibleBinding (
    val condition: RdEditPropertyBindingCondition
) : RdEditPropertyBinding()
{
    //companion
    
    companion object : IMarshaller<RdEditPropertyVisibleBinding> {
        override val _type: KClass<RdEditPropertyVisibleBinding> = RdEditPropertyVisibleBinding::class
        override val id: RdId get() = RdId(-8790923575660072169)
        
        /**
         * readPolymorphic picks the condition's subtype from the data, and the cast gives the
         * constructor its declared type.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditPropertyVisibleBinding = RdEditPropertyVisibleBinding(ctx.serializers.readPolymorphic(ctx, buffer, RdEditPropertyBindingCondition) as RdEditPropertyBindingCondition)
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditPropertyVisibleBinding)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.condition)
        }
        
        
    }
    //hash code trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparison requires the exact same runtime class, so another RdEditPropertyBinding
        // subtype never equals this one.
        if (javaClass != other?.javaClass) return false
        
        other as RdEditPropertyVisibleBinding
        
        if (condition != other.condition) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // Starting from 0 makes the hash equal condition.hashCode().
        __r = __r*31 + condition.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdEditPropertyVisibleBinding (")
        printer.indent {
            print("condition = "); condition.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        // singleLine makes the indented print output come out on one line, which is what toString
        // returns.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
