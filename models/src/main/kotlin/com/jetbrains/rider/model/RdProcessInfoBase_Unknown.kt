package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Holds an object of an unresolved subtype: the base fields plus the remaining bytes, kept
 * untouched so they can be written back.
 */
class RdProcessInfoBase_Unknown(
    id: Int,
    name: String,
    parentPid: Int,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdProcessInfoBase(id, name, parentPid), IUnknownInstance {

    companion object : IMarshaller<RdProcessInfoBase_Unknown> {
        override val _type: KClass<RdProcessInfoBase_Unknown> = RdProcessInfoBase_Unknown::class
        override val id: RdId get() = RdId(-7522500223527538140L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProcessInfoBase_Unknown {
            // Instances come from RdProcessInfoBase.readUnknownInstance. Reading through this
            // marshaller always throws.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProcessInfoBase_Unknown) {
            // Fields go out in the same order readUnknownInstance reads them. The trailing bytes
            // follow raw, with no length prefix.
            buffer.writeInt(value.id)
            buffer.writeString(value.name)
            buffer.writeInt(value.parentPid)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    /**
     * unknownId and unknownBytes are left out of the printed form.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("RdProcessInfoBase_Unknown (")
        printer.indent {
            print("id = "); id.print(printer); println()
            print("name = "); name.print(printer); println()
            print("parentPid = "); parentPid.print(printer); println()
        }
        printer.print(")")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdProcessInfoBase_Unknown

        if (id != other.id) return false
        if (name != other.name) return false
        if (parentPid != other.parentPid) return false
        if (unknownId != other.unknownId) return false
        // Arrays are compared by content, so two instances holding equal bytes in different arrays
        // are equal.
        if (!unknownBytes.contentEquals(other.unknownBytes)) return false

        return true
    }

    /**
     * Hashes only id, name and parentPid. This stays consistent with equals, which checks those
     * fields and more.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + id.hashCode()
        __r = __r*31 + name.hashCode()
        __r = __r*31 + parentPid.hashCode()
        return __r
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
