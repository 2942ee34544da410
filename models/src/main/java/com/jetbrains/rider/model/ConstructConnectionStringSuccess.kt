/*
 * Represents a successful outcome of building a connection string, carrying the resulting string
 * as a ConstructConnectionStringResult subtype. The companion marshaller writes that string alone,
 * and read turns it back into a new instance, so the two must keep the same order and types.
 * Equality, hashing and printing each use connectionString only, and toString renders the same
 * print output on one line.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ConstructConnectionStringSuccess (
    val connectionString: String

) : ConstructConnectionStringResult(
) {
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The exact same class is required, so a Failure whose reason matches this
        // connectionString still compares unequal.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as ConstructConnectionStringSuccess
        
        if (connectionString != other.connectionString) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // The zero seed makes the hash equal connectionString.hashCode(); for example "ab" gives
        // 97*31+98 = 3105.
        __r = __r*31 + connectionString.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ConstructConnectionStringSuccess (")
        printer.indent {
            print("connectionString = "); connectionString.print(printer); println()
        }
        printer.print(")")
    }

    //companion

    companion object :
        
        IMarshaller<ConstructConnectionStringSuccess>
    {
        override val _type: KClass<ConstructConnectionStringSuccess> = ConstructConnectionStringSuccess::class
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ConstructConnectionStringSuccess  {
            val connectionString = buffer.readString()
            return ConstructConnectionStringSuccess(connectionString)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ConstructConnectionStringSuccess)  {
            buffer.writeString(value.connectionString)
        }
        
        /**
         * Each access builds a new RdId from this constant, which differs from the constant used
         * by the Failure type.
         */
        override val id: RdId get() = RdId(-5346052384115669296L)
    }
    //default printer
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
