/*
 * Represents a key and a value, both strings, as an immutable pair that can be sent over rd. The
 * marshaller writes the key and then the value, and read takes them back in that same order.
 * Equality and hashing use both fields, and print shows each one on its own indented line.
 */
package com.jetbrains.rider.model.dialog

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class RegistryPair (
    val key: String,
    val value: String
) : IPrintable {

    companion object : IMarshaller<RegistryPair> {
        override val _type: KClass<RegistryPair> = RegistryPair::class
        override val id: RdId get() = RdId(-1312057514316369814)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RegistryPair  {
            // The key must be read before the value to match write; because both fields are
            // strings, swapping the order would not fail but would quietly exchange key and value.
            val key = buffer.readString()
            val value = buffer.readString()
            return RegistryPair(key, value)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RegistryPair)  {
            buffer.writeString(value.key)
            buffer.writeString(value.value)
        }


    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // Only an object of exactly this runtime class can be equal.
        if (other == null || other::class != this::class) return false

        other as RegistryPair

        if (key != other.key) return false
        if (value != other.value) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        // Worked example: key "a" (hash 97) and value "b" (hash 98) give 0*31+97 = 97, then
        // 97*31+98 = 3105.
        result = result*31 + key.hashCode()
        result = result*31 + value.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("RegistryPair (")
        // Each field is printed on its own indented line inside the parentheses.
        printer.indent {
            print("key = "); key.print(printer); println()
            print("value = "); value.print(printer); println()
        }
        printer.print(")")
    }
}
