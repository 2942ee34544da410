/*
 * Wraps a single name string and serializes it as exactly one string, with equality, hashing and
 * pretty printing based on that name alone.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class TfmDefinition (
    val name: String
) : IPrintable {
    
    companion object : IMarshaller<TfmDefinition> {
        override val _type: KClass<TfmDefinition> = TfmDefinition::class
        
        override val id: RdId get() = RdId(-2175633582142838117)

        /**
         * Reads the one string that write emits; nothing else precedes or follows it in this
         * type's encoding.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TfmDefinition  {
            return TfmDefinition(
                buffer.readString()
            )
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TfmDefinition)  {
            buffer.writeString(value.name)
        }
        
        
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Objects of any other class are unequal even if they print the same.
        if (other == null || other::class != this::class) return false
        
        other as TfmDefinition
        
        if (name != other.name) return false
        
        return true
    }
    override fun hashCode(): Int  {
        var __r = 0
        // With one field the result is 0*31 plus the name's hash, which is just name.hashCode().
        __r = __r*31 + name.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        // Prints a multi-line block with the name indented inside the parentheses.
        printer.println("TfmDefinition (")
        printer.indent {
            print("name = "); name.print(printer); println()
        }
        printer.print(")")
    }
}
