/*
 * Represents an AbstractSandboxInfo subtype whose id this side did not recognize, keeping its
 * leftover payload as raw bytes next to the two inherited fields. The companion marshaller only
 * writes: it emits the inherited fields and then the stored bytes, while read always throws, so
 * instances are built directly through the constructor. Equality, hashing and printing look only
 * at the two inherited fields, never at unknownId or unknownBytes.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

import kotlin.reflect.KClass

class AbstractSandboxInfo_Unknown (
    disableTypingActions: Boolean, disableTypingAssists: List<Char>,
    override val unknownId: RdId, val unknownBytes: ByteArray
) : AbstractSandboxInfo(disableTypingActions, disableTypingAssists), IUnknownInstance {
    companion object : IMarshaller<AbstractSandboxInfo_Unknown> {
        override val _type: KClass<AbstractSandboxInfo_Unknown> = AbstractSandboxInfo_Unknown::class

        override val id: RdId get() = RdId(8306988822121064043)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AbstractSandboxInfo_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AbstractSandboxInfo_Unknown) {
            buffer.writeBool(value.disableTypingActions)
            buffer.writeList(value.disableTypingAssists) { v -> buffer.writeChar(v) }
            // The stored payload goes after the known fields, so the order of these three writes
            // must match what the receiving side expects.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }


        private fun PrettyPrinter.printFields(_unknown: AbstractSandboxInfo_Unknown, printer: PrettyPrinter) {
            print("disableTypingActions = "); _unknown.disableTypingActions.print(printer); println()
            print("disableTypingAssists = "); _unknown.disableTypingAssists.print(printer); println()
        }

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class must match exactly, so a known AbstractSandboxInfo subtype never equals this
        // one even with the same field values.
        if (other?.javaClass != this.javaClass) return false

        other as AbstractSandboxInfo_Unknown

        // unknownId and unknownBytes take no part, so two instances with different payloads but
        // the same typing settings are equal.
        if (disableTypingActions != other.disableTypingActions) return false
        if (disableTypingAssists != other.disableTypingAssists) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Example: true (hash 1231) with an empty list (hash 1) gives 1231 * 31 + 1 = 38162.
        __r = __r * 31 + disableTypingActions.hashCode()
        __r = __r * 31 + disableTypingAssists.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("AbstractSandboxInfo_Unknown (")
        printer.indent {
            printFields(this@AbstractSandboxInfo_Unknown, printer)
        }
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
