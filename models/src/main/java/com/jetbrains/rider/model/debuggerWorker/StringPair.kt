/*
 * StringPair holds two strings and moves them over the rd protocol through its companion
 * marshaller, which writes first and then second, and reads them back in that order. Because both
 * fields are strings, swapping the order on only one side would exchange the two values without
 * failing. Equality and hash use both fields, and print renders them as a labeled block.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class StringPair (
    val first: kotlin.String,
    val second: kotlin.String
) : IPrintable {
    
    companion object : IMarshaller<StringPair> {
        override val _type: KClass<StringPair> = StringPair::class
        override val id: RdId get() = RdId(17869594325018366L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StringPair  {
            // The read order must mirror write: first, then second.
            val first = buffer.readString()
            val second = buffer.readString()
            return StringPair(first, second)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StringPair)  {
            buffer.writeString(value.first)
            buffer.writeString(value.second)
        }
        
        
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("StringPair (")
        printer.indent {
            print("first = "); first.print(printer); println()
            print("second = "); second.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as StringPair
        
        if (first != other.first) return false
        if (second != other.second) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // With first "a" and second "b", the hash is 0*31+97 = 97, then 97*31+98 = 3105. With the
        // strings swapped it is 98*31+97 = 3135, so the field order changes the hash.
        __r = __r*31 + first.hashCode()
        __r = __r*31 + second.hashCode()
        return __r
    }
}
