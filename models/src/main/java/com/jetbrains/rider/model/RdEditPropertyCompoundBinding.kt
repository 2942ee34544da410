/*
 * Groups a list of edit-property bindings into one binding and serializes it through the companion
 * marshaller. Each element is read and written polymorphically, in list order, so the list can mix
 * any subtypes of RdEditPropertyBinding, including another compound binding. Equality and hashing
 * depend only on the list, and toString reuses print on a single-line printer.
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

class RdEditPropertyCompoundBinding (
    val bindings: List<RdEditPropertyBinding>
) : RdEditPropertyBinding()
{
    companion object : IMarshaller<RdEditPropertyCompoundBinding> {
        override val _type: KClass<RdEditPropertyCompoundBinding> = RdEditPropertyCompoundBinding::class
        override val id: RdId get() = RdId(5102248090070294902)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditPropertyCompoundBinding {
            // An element whose concrete type is not an RdEditPropertyBinding fails the cast with a
            // ClassCastException.
            val bindings = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, RdEditPropertyBinding.Companion) as RdEditPropertyBinding  }
            return RdEditPropertyCompoundBinding(bindings)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditPropertyCompoundBinding)  {
            // writeList and readList must stay paired, and the elements come back in the order
            // they were written.
            buffer.writeList(value.bindings) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Only an object of exactly the same class can be equal, so a subclass instance never is.
        if (other == null || other::class != this::class) return false
        
        other as RdEditPropertyCompoundBinding
        
        if (bindings != other.bindings) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // The hash is just the list's own hash, for example 1 for an empty list.
        __r = __r*31 + bindings.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("RdEditPropertyCompoundBinding (")
        printer.indent {
            print("bindings = "); bindings.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
