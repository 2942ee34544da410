/*
 * Pairs a sample string with the regex match groups recorded for it. The companion marshaller
 * writes the string first and then the list of groups, and it hands each element to
 * RegexMatchGroup's own read or write with the same context. read must follow the same order, and
 * print gives an indented, readable form.
 */
package com.jetbrains.rider.model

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

data class CachedRegexExample (
    val value: String,
    val matchGroups: List<RegexMatchGroup>
) : IPrintable {
    //companion
    
    companion object : IMarshaller<CachedRegexExample> {
        override val id: RdId get() = RdId(2721891870027553496)
        
        @Suppress("UNCHECKED_CAST")
        override val _type: KClass<CachedRegexExample> = CachedRegexExample::class as KClass<CachedRegexExample>
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CachedRegexExample  {
            val value = buffer.readString()
            // Each element is read with the same ctx through RegexMatchGroup.read, so the groups
            // come back in the order write emitted them, and an empty list reads back as an empty
            // list.
            val matchGroups = buffer.readList { RegexMatchGroup.read(ctx, buffer) }
            return CachedRegexExample(value,matchGroups)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CachedRegexExample)  {
            // The string is written before the list because read takes value first and matchGroups
            // second.
            buffer.writeString(value.value)
            buffer.writeList(value.matchGroups) { v -> RegexMatchGroup.write(ctx, buffer, v) }
        }
        
        
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        // Both fields are printed inside an indented block, and the list is printed through the
        // print extension for lists.
        printer.println("CachedRegexExample (")
        printer.indent {
            print("value = "); value.print(printer); println()
            print("matchGroups = "); matchGroups.print(printer); println()
        }
        printer.print(")")
    }
}
