/*
 * Wraps one string as a PredefinedValue and gives it a wire format, equality and a printed form.
 * The companion marshaller writes only the string, and read rebuilds the object from that string
 * alone, so the two must change together. Equality and hashing depend only on the string. toString
 * reuses print through a single-line PrettyPrinter.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class StringValue (
    val value: String
) : PredefinedValue()
 {
    companion object : IMarshaller<StringValue> {
        override val _type: KClass<StringValue> = StringValue::class
        override val id: RdId get() = RdId(553957424081113549L)
        
        /**
         * Reads exactly one string, mirroring write. Any field added later must be read here in
         * the same order that write emits it.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StringValue  {
            val value = buffer.readString()
            return StringValue(value)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StringValue)  {
            buffer.writeString(value.value)
        }
        
        
    }
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        if (other == null || other::class != this::class) return false
        
        other as StringValue
        if (value != other.value) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // Because the accumulator starts at zero, the result is simply value.hashCode(), so two
        // objects that are equal under equals also share a hash.
        __r = __r*31 + value.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("StringValue (")
        printer.indent {
            print("value = "); value.print(printer); println()
        }
        printer.print(")")
    }
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
