/*
 * Holds an AccessRequirementsModel subtype this side could not recognize: its id and the raw bytes
 * taken by the base class's readUnknownInstance. The companion writes those bytes back unchanged
 * and always throws on read. Since there are no known fields, every instance equals every other,
 * hashes to 0 and prints as the class name with empty parentheses.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter

import kotlin.reflect.KClass

class AccessRequirementsModel_Unknown (
    override val unknownId: RdId, val unknownBytes: ByteArray
) : AccessRequirementsModel(), IUnknownInstance {
    companion object : IMarshaller<AccessRequirementsModel_Unknown> {
        override val _type: KClass<AccessRequirementsModel_Unknown> = AccessRequirementsModel_Unknown::class

        override val id: RdId get() = RdId(-465149865773067571)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AccessRequirementsModel_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AccessRequirementsModel_Unknown) {
            // Only the payload is written; unknownId is not emitted here.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != this.javaClass) return false

        other as AccessRequirementsModel_Unknown

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("AccessRequirementsModel_Unknown (")
        printer.print(")")
    }

    override fun toString(): String {
        // It routes through print with a single-line printer, so toString and print give the same
        // text on one line.
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
