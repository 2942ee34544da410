/*
 * Pairs a name with a document text range as a context entry and supplies its rd marshaller,
 * equality, hash and printed form. read takes the name string and then hands the range to
 * RdTextRange's own reader, which matches the order write uses. equals, hashCode and print all
 * cover both fields.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.ide.model.RdTextRange
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class GenericContextEntry (
    name: String,
    docRange: RdTextRange
) : ContextEntry (
    name,
    docRange
) {
    //companion

    companion object : IMarshaller<GenericContextEntry> {
        override val _type: KClass<GenericContextEntry> = GenericContextEntry::class
        override val id: RdId get() = RdId(-8882285381003633561L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): GenericContextEntry {
            // Kotlin evaluates arguments left to right, so the string is read before the range, in
            // the order write produced them.
            return GenericContextEntry(
                buffer.readString(),
                RdTextRange.read(ctx, buffer)
            )
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: GenericContextEntry)  {
            buffer.writeString(value.name)
            RdTextRange.write(ctx, buffer, value.docRange)
        }


    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The class match is exact, so subclass instances are never equal to this one.
        if (other?.javaClass != javaClass) return false

        other as GenericContextEntry

        if (name != other.name) return false
        if (docRange != other.docRange) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        // Example: the name "a" has hash 97, so the result is 97*31 = 3007 plus the range's hash.
        var __r = 0
        __r = __r*31 + name.hashCode()
        __r = __r*31 + docRange.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("GenericContextEntry (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("docRange = "); docRange.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString(): String  {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
