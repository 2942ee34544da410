/*
 * Pairs an ElementType with a code string and lets the rd framework move that pair across a
 * buffer. The companion marshaller writes the enum as its ordinal int followed by the string, and
 * read consumes them in that same order. The print method gives an indented two-field dump.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class SuggestionsContext (
    val type: ElementType,
    val code: String
) : IPrintable {
    
    companion object : IMarshaller<SuggestionsContext> {
        override val _type: KClass<SuggestionsContext> = SuggestionsContext::class
        override val id: RdId get() = RdId(4144081188560795955)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SuggestionsContext  {
            // Rejects ordinals outside the enum's range with IllegalArgumentException
            val type = buffer.readEnum<ElementType>()
            // Read after the enum's int, matching the order write uses.
            val code = buffer.readString()
            return SuggestionsContext(type, code)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SuggestionsContext)  {
            // Only the ordinal goes on the wire, so the constants' order is part of the format; if
            // a constant moves from index 2 to 3, a sender and receiver built from different
            // orderings decode different types.
            buffer.writeInt(value.type.ordinal)
            buffer.writeString(value.code)
        }
        
        
    }
    override fun print(printer: PrettyPrinter) {
        printer.println("SuggestionsContext (")
        printer.indent {
            print("type = "); type.print(printer); println()
            print("code = "); code.print(printer); println()
        }
        printer.print(")")
    }
}
