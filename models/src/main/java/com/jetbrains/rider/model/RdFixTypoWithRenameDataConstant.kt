/*
 * Wraps a list of suggestion strings as an RdDataConstant, with a companion marshaller for the
 * wire form, value-based equals and hashCode, and pretty printing that toString reuses. The list
 * is written with writeList and read back with readList, one string per element, so read rebuilds
 * an object equal to the one written. Both equals and hashCode depend only on suggestions, which
 * keeps them consistent with each other.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.ide.model.RdDataConstant
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class RdFixTypoWithRenameDataConstant (
    val suggestions: List<String>
) : RdDataConstant()  {
    //companion
    
    companion object : IMarshaller<RdFixTypoWithRenameDataConstant> {
        override val _type: KClass<RdFixTypoWithRenameDataConstant> = RdFixTypoWithRenameDataConstant::class
        
        override val id: RdId get() = RdId(3919765451960952806)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFixTypoWithRenameDataConstant  {
            // The lambda reads one string per element, in the order write emitted them.
            val suggestions = buffer.readList { buffer.readString() }
            return RdFixTypoWithRenameDataConstant(suggestions)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFixTypoWithRenameDataConstant)  {
            buffer.writeList(value.suggestions) { v -> buffer.writeString(v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Comparing runtime classes rather than using is means an instance of a subclass never
        // equals this one, even with an equal list.
        if (other == null || other::class != this::class) return false
        
        other as RdFixTypoWithRenameDataConstant
        
        if (suggestions != other.suggestions) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // The hash starts at 0 and folds in the single field with the times-31 step, so the result
        // is just suggestions.hashCode(): for a list hash h, 0*31 + h = h.
        __r = __r*31 + suggestions.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("RdFixTypoWithRenameDataConstant (")
        printer.indent {
            print("suggestions = "); suggestions.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Renders through a single-line PrettyPrinter, so it shows the same content as print without
     * the line breaks.
     */
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
