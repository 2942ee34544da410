/*
 * Carries the successful result of parsing a connection string as an ordered list of key-value
 * pairs, and serializes it through its companion marshaller. The write method hands each pair to
 * RdConnectionStringKeyValuePair's marshaller, and read rebuilds the list with the matching
 * element reader, so both sides must agree on that element format. Equality, hashing and printing
 * all look only at the list.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/** Parse result. */
class ParseConnectionStringSuccess (
    val keyValuePairs: List<RdConnectionStringKeyValuePair>
)  : ParseConnectionStringResult() {
    //companion
    
    companion object : IMarshaller<ParseConnectionStringSuccess> {
        override val _type: KClass<ParseConnectionStringSuccess> = ParseConnectionStringSuccess::class
        /**
         * Fixed type id that selects this marshaller for the value on the wire.
         */
        override val id: RdId get() = RdId(4250433279918352884L)
        
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ParseConnectionStringSuccess {
            // Elements come back in the order write emitted them, so list order survives a round
            // trip.
            val keyValuePairs = buffer.readList { RdConnectionStringKeyValuePair.read(ctx, buffer) }
            return ParseConnectionStringSuccess(keyValuePairs)
        }
        
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ParseConnectionStringSuccess)  {
            buffer.writeList(value.keyValuePairs) { v -> RdConnectionStringKeyValuePair.write(ctx, buffer, v) }
        }
        
        
    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as ParseConnectionStringSuccess
        // List equality compares element by element and is order-sensitive, so the same pairs in a
        // different order are unequal.
        if (keyValuePairs != other.keyValuePairs) return false
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        var __r = 0
        // For an empty list the list hash is 1, so the result is 0*31 + 1 = 1.
        __r = __r*31 + keyValuePairs.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ParseConnectionStringSuccess (")
        printer.indent {
            print("keyValuePairs = "); keyValuePairs.print(printer); println()
        }
        printer.print(")")
    }
    
    override fun toString(): String {
        // singleLine() sets the printer up for one-line output, which toString then returns.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
