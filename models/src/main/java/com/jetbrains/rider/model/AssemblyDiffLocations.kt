/*
 * Pairs an old location string with a current one as an immutable value carried over the rd
 * protocol. The companion marshaller writes oldLocation and then currentLocation, and read takes
 * the two strings back in that order. Equality, hashing and pretty printing follow the same field
 * order.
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

data class AssemblyDiffLocations (
    val oldLocation: String,
    val currentLocation: String
) : IPrintable {
    
    companion object : IMarshaller<AssemblyDiffLocations> {
        override val _type: KClass<AssemblyDiffLocations> = AssemblyDiffLocations::class
        override val id: RdId get() = RdId(3367936537860866624L)
        
        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AssemblyDiffLocations  {
            // Both fields are strings with the same wire form, so this order is the only thing
            // telling them apart. Reading them the other way round would swap old and current
            // without any error.
            val oldLocation = buffer.readString()
            val currentLocation = buffer.readString()
            return AssemblyDiffLocations(oldLocation, currentLocation)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AssemblyDiffLocations) {
            buffer.writeString(value.oldLocation)
            buffer.writeString(value.currentLocation)
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // A value of any other runtime class is unequal, even if it holds the same two strings.
        if (other == null || other::class != this::class) return false
        
        other as AssemblyDiffLocations
        
        if (oldLocation != other.oldLocation) return false
        if (currentLocation != other.currentLocation) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var result = 0
        result = result*31 + oldLocation.hashCode()
        result = result*31 + currentLocation.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("AssemblyDiffLocations (")
        printer.indent {
            print("oldLocation = "); oldLocation.print(printer); println()
            print("currentLocation = "); currentLocation.print(printer); println()
        }
        // Closes without a newline, so the caller decides what follows the closing parenthesis.
        printer.print(")")
    }
}
