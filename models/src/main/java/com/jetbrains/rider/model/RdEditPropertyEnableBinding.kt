/*
 * Wraps a single binding condition as an edit-property binding. The marshaller adds no fields of
 * its own: the condition is written polymorphically, so it can be an OR condition or any other
 * subtype, and read restores it the same way. equals, hashCode and print all go through that one
 * condition.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdEditPropertyEnableBinding (
    val condition: RdEditPropertyBindingCondition
) : RdEditPropertyBinding()
{
    companion object : IMarshaller<RdEditPropertyEnableBinding> {
        override val _type: KClass<RdEditPropertyEnableBinding> = RdEditPropertyEnableBinding::class
        override val id: RdId get() = RdId(-470495470194435682)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditPropertyEnableBinding {
            // readPolymorphic returns a general type, and if the value read is not a binding
            // condition the cast throws ClassCastException.
            val condition = ctx.serializers.readPolymorphic(ctx, buffer, RdEditPropertyBindingCondition.Companion) as RdEditPropertyBindingCondition
            return RdEditPropertyEnableBinding(condition)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditPropertyEnableBinding)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.condition)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdEditPropertyEnableBinding
        
        // Equality is left to the condition, so two enable bindings over OR conditions with equal
        // lists compare equal.
        if (condition != other.condition) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // 0 * 31 + h leaves h, so the hash is the condition's own hash.
        __r = __r*31 + condition.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("RdEditPropertyEnableBinding (")
        printer.indent {
            print("condition = "); condition.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
