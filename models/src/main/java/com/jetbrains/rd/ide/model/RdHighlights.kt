/*
 * Carries a set of highlight occurrences tied to one text control across the rd protocol. The
 * companion marshaller writes the control id through the context's polymorphic serializers and
 * then the occurrence list, and read consumes the two in that same order, so read and write must
 * stay in step. Equality, hashing and printing each cover both fields.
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

data class RdHighlights (
    val textControlId: TextControlId,
    val occurrences: List<RdLightUsage>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<RdHighlights> {
        override val id: RdId get() = RdId(-1313697111877603900)
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<RdHighlights> = RdHighlights::class
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdHighlights  {
            // Read polymorphically, so the concrete TextControlId subtype that writePolymorphic
            // wrote is rebuilt rather than only the base type.
            val id = ctx.serializers.readPolymorphic(ctx, buffer, TextControlId.Companion)
            val occurrences = buffer.readList { RdLightUsage.read(ctx, buffer) }
            return RdHighlights(id, occurrences)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdHighlights)  {
            ctx.serializers.writePolymorphic(ctx, buffer, value.textControlId)
            buffer.writeList(value.occurrences) { v -> RdLightUsage.write(ctx, buffer, v) }
        }
        
        
    }
    
    //equals trivial
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Compares exact runtime classes, so an instance never equals an object of a subclass even
        // when the fields match.
        if (other == null || other::class != this::class) return false
        
        other as RdHighlights
        
        if (textControlId != other.textControlId) return false
        if (occurrences != other.occurrences) return false
        
        return true
    }
    
    //hash code trivial
    override fun hashCode(): Int  {
        var __r = 0
        // Folds the two fields as 31*h(textControlId) + h(occurrences); for hashes 2 and 5 that
        // gives 67, and Int overflow wraps silently.
        __r = __r*31 + textControlId.hashCode()
        __r = __r*31 + occurrences.hashCode()
        return __r
    }
    
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RdHighlights (")
        printer.indent { 
            print("textControlId = "); textControlId.print(printer); println()
            print("occurrences = "); occurrences.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString() = "RdHighlights(textControlId=$textControlId, occurrences=$occurrences)"
}
