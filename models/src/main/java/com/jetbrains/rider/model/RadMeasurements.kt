/*
 * Carries a list of named time spans and three integer counts as one value that the rd framework
 * sends across the protocol. The companion marshaller writes and reads the fields in one fixed
 * order. Equality, hashing and pretty printing cover those same four fields in that same order.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * All four fields are immutable, so an instance can be shared once it has been read.
 */
data class RadMeasurements(
        val operations: List<RadNamedTimeSpan>,
        val filesNumber: Int,
        val refsNumber: Int,
        val unresolved: Int
) : IPrintable {

    //companion

    companion object : IMarshaller<RadMeasurements> {
        override val _type: KClass<RadMeasurements> = RadMeasurements::class

        /**
         * The getter builds a new RdId on every access from the same constant, so the type id
         * never changes.
         */
        override val id: RdId get() = RdId(-7377583709835796391L)

        @Suppress("UNCHECKED_CAST")
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RadMeasurements {
            val operations = buffer.readList { RadNamedTimeSpan.read(ctx, buffer) }
            val filesNumber = buffer.readInt()
            val refsNumber = buffer.readInt()
            val unresolved = buffer.readInt()
            return RadMeasurements(operations, filesNumber, refsNumber, unresolved)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RadMeasurements) {
            // Each list element is delegated to RadNamedTimeSpan's own marshaller, so the list's
            // wire format depends on that type as well.
            buffer.writeList(value.operations) { v -> RadNamedTimeSpan.write(ctx, buffer, v) }
            buffer.writeInt(value.filesNumber)
            buffer.writeInt(value.refsNumber)
            buffer.writeInt(value.unresolved)
        }


    }
    //equals trait
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact runtime classes are compared, so an object of any other class is unequal even
        // if its fields match.
        if (other == null || other.javaClass != this.javaClass) return false

        other as RadMeasurements

        if (operations != other.operations) return false
        if (filesNumber != other.filesNumber) return false
        if (refsNumber != other.refsNumber) return false
        if (unresolved != other.unresolved) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        // The value folds left with multiplier 31. For example, an empty list (hash 1) with
        // filesNumber 2 and zero for the rest gives 1, then 33, then 1023, then 31713. Larger
        // values wrap silently on Int overflow.
        var result = 0
        result = result * 31 + operations.hashCode()
        result = result * 31 + filesNumber.hashCode()
        result = result * 31 + refsNumber.hashCode()
        result = result * 31 + unresolved.hashCode()
        return result
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        // The output spans several lines, with one indented "name = value" line per field, and
        // ends with a closing parenthesis that has no newline after it.
        printer.println("RadMeasurements (")
        printer.indent {
            print("operations = "); operations.print(printer); println()
            print("filesNumber = "); filesNumber.print(printer); println()
            print("refsNumber = "); refsNumber.print(printer); println()
            print("unresolved = "); unresolved.print(printer); println()
        }
        printer.print(")")
    }
}
