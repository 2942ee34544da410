/*
 * Holds a named context entry together with a document text range, and converts it to and from an
 * rd buffer through its companion marshaller. The marshaller writes the name string and then the
 * RdTextRange, and read must take them back in that same order. The class hands both values to
 * ContextEntry. Its equals, hashCode and print all use those same two values.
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

class InterfaceContextEntry (
    name: String,
    docRange: RdTextRange
) : ContextEntry(
    name,
    docRange
) {

    /**
     * The companion object is the marshaller for this type: a fixed RdId plus read and write
     * functions that must mirror each other.
     */
    companion object : IMarshaller<InterfaceContextEntry> {
        override val _type: KClass<InterfaceContextEntry> = InterfaceContextEntry::class

        @Suppress("UNUSED_ANONYMOUS_PARAMETER")
        override val id: RdId get() = RdId(3319265305055851913L)

        /**
         * Reads the fields in exactly the order write emits them, so swapping the two calls would
         * misread the buffer.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InterfaceContextEntry  {
            val name = buffer.readString()
            val docRange = RdTextRange.read(ctx, buffer)
            return InterfaceContextEntry(name, docRange)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InterfaceContextEntry)  {
            buffer.writeString(value.name)
            RdTextRange.write(ctx, buffer, value.docRange)
        }
    }

    /**
     * The check compares javaClass instead of using is, so an instance of a different ContextEntry
     * class never equals this one, even when its fields match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as InterfaceContextEntry

        if (name != other.name) return false
        if (docRange != other.docRange) return false

        return true
    }
    /**
     * Folds the field hashes as name.hashCode()*31 + docRange.hashCode(), so any two entries that
     * are equal by equals get the same hash.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + name.hashCode()
        __r = __r*31 + docRange.hashCode()
        return __r
    }
    override fun print(printer: PrettyPrinter)  {
        printer.println("InterfaceContextEntry (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("docRange = "); docRange.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Reuses print in single-line mode, so the text matches the multi-line form without its line
     * breaks.
     */
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
