/*
 * Represents the failed outcome of building a connection string, holding a reason text within the
 * ConstructConnectionStringResult family. Its companion marshaller writes the reason as one
 * string, and read rebuilds an instance from that string, so both sides must keep the same
 * single-field layout. equals, hashCode and print each depend on reason alone, and toString
 * renders print on one line.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ConstructConnectionStringFailure (
    val reason: String

) : ConstructConnectionStringResult(
) {
    //equals trait
    override fun equals(other: Any?): Boolean  {
        if (this === other) return true
        // The runtime classes are compared exactly, so a Success or Unknown result holding the
        // same text is never equal to a Failure.
        if (other == null || other.javaClass != this.javaClass) return false
        
        other as ConstructConnectionStringFailure
        
        if (reason != other.reason) return false
        
        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
        // With a zero seed the hash equals reason.hashCode(), so equal reasons always hash alike.
        __r = __r*31 + reason.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("ConstructConnectionStringFailure (")
        printer.indent {
            print("reason = "); reason.print(printer); println()
        }
        printer.print(")")
    }

    //companion

    companion object :
        
        IMarshaller<ConstructConnectionStringFailure>
    {
        override val _type: KClass<ConstructConnectionStringFailure> = ConstructConnectionStringFailure::class
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ConstructConnectionStringFailure  {
            val reason = buffer.readString()
            return ConstructConnectionStringFailure(reason)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ConstructConnectionStringFailure)  {
            buffer.writeString(value.reason)
        }
        
        /**
         * Each access builds a new RdId from the same constant, which differs from the one used by
         * ConstructConnectionStringSuccess.
         */
        override val id: RdId get() = RdId(-5346052396219975593L)
    }
    //default printer
    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()
}
