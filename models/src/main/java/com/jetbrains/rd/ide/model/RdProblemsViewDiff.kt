/*
 * Carries one batch change to a problems view as two lists: items to add and items to delete. The
 * companion marshaller moves it across the rd protocol, always reading and writing toAdd before
 * toDelete. Each element goes through the polymorphic serializers, so items keep their concrete
 * subtype. Equality and hashing depend only on the two lists, compared element by element.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RdProblemsViewDiff (
    val toAdd: List<RdProblemsViewItemBase>,
    val toDelete: List<RdProblemsViewItemBase>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdProblemsViewDiff> {
        override val _type: KClass<RdProblemsViewDiff> = RdProblemsViewDiff::class
        override val id: RdId get() = RdId(-1884227749122306589)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProblemsViewDiff  {
            // Each element is read by its runtime type and cast back to the base type. This list
            // must be read before toDelete because write emits it first.
            val toAdd = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, RdProblemsViewItemBase) as RdProblemsViewItemBase }
            val toDelete = buffer.readList { ctx.serializers.readPolymorphic(ctx, buffer, RdProblemsViewItemBase) as RdProblemsViewItemBase }
            return RdProblemsViewDiff(toAdd, toDelete)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProblemsViewDiff)  {
            // Polymorphic writing records each item's concrete subtype, which the matching read
            // needs to rebuild it.
            buffer.writeList(value.toAdd) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
            buffer.writeList(value.toDelete) { v -> ctx.serializers.writePolymorphic(ctx, buffer, v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // This compares exact classes rather than using an is check, so an instance of any other
        // class is never equal.
        if (other == null || other::class != this::class) return false
        
        other as RdProblemsViewDiff
        
        if (toAdd != other.toAdd) return false
        if (toDelete != other.toDelete) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With both lists empty, each empty list hashes to 1, so the result is (0*31+1)*31+1 = 32.
        __r = __r*31 + toAdd.hashCode()
        __r = __r*31 + toDelete.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdProblemsViewDiff (")
        printer.indent {
            print("toAdd = "); toAdd.print(printer); println()
            print("toDelete = "); toDelete.print(printer); println()
        }
        printer.print(")")
    }
}
