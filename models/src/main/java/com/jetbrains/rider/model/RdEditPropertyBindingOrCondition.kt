/*
 * Describes a condition built from a list of other conditions, and serializes it through its
 * companion marshaller. read and write walk the list in the same order, and each element goes
 * through the polymorphic serializers, so it can be any subtype of RdEditPropertyBindingCondition,
 * including another OR condition.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdEditPropertyBindingOrCondition (
    val conditions: List<RdEditPropertyBindingCondition>
) : RdEditPropertyBindingCondition()
{
    companion object : IMarshaller<RdEditPropertyBindingOrCondition> {
        override val _type: KClass<RdEditPropertyBindingOrCondition> = RdEditPropertyBindingOrCondition::class
        override val id: RdId get() = RdId(-166856021045501417)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditPropertyBindingOrCondition {
            // The cast is unchecked because readPolymorphic returns a general type, so an element
            // that is not a condition fails here with a ClassCastException.
            val conditions = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, RdEditPropertyBindingCondition.Companion) as RdEditPropertyBindingCondition  }
            return RdEditPropertyBindingOrCondition(conditions)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditPropertyBindingOrCondition)  {
            buffer.writeList(value.conditions) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as RdEditPropertyBindingOrCondition
        
        // List equality compares element by element and in order, so [a, b] and [b, a] are not
        // equal.
        if (conditions != other.conditions) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // With one field, __r is 0 * 31 + conditions.hashCode(), so the result is just the list's
        // hash, for example 1 for an empty list.
        __r = __r*31 + conditions.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("RdEditPropertyBindingOrCondition (")
        printer.indent {
            print("conditions = "); conditions.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
