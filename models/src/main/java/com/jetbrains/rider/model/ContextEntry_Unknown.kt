/*
 * Represents a context entry of an unrecognised type, keeping its name, range, original type id
 * and unparsed trailing bytes. Instances come only from ContextEntry.readUnknownInstance. Reading
 * through this marshaller throws. Writing re-emits the common fields followed by the raw bytes
 * unchanged, so the payload passes through intact. Equality, hashing and printing use only name
 * and docRange.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.ide.model.RdTextRange
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ContextEntry_Unknown (
    name: String,
    docRange: RdTextRange,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : ContextEntry(name, docRange), IUnknownInstance {
    companion object : IMarshaller<ContextEntry_Unknown> {
        override val _type: KClass<ContextEntry_Unknown> = ContextEntry_Unknown::class
        override val id: RdId get() = RdId(-2125221367916479327)

        @Suppress("UNUSED_PARAMETER")
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ContextEntry_Unknown) {
            buffer.writeString(value.name)
            RdTextRange.write(ctx, buffer, value.docRange)
            // The raw bytes are appended after the common fields, reproducing the layout that
            // readUnknownInstance split apart.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer) : ContextEntry_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
    }

    /**
     * unknownId and unknownBytes are ignored, so entries with different payloads but the same name
     * and range compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as ContextEntry_Unknown
        if (name != other.name) return false
        if (docRange != other.docRange) return false
        return true
    }
    //hash code trait
    override fun hashCode(): Int {
        // The hash is built from the same two fields as equals, which keeps the two consistent.
        var __r = 0
        __r = __r*31 + name.hashCode()
        __r = __r*31 + docRange.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter) {
        printer.println("ContextEntry_Unknown (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("docRange = "); docRange.print(printer); println()
        }
        printer.print(")")
    }
    //toString
    override fun toString(): String {
        // The single-line mode puts the whole printout on one line for toString.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
