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

/**
 * Keeps the decoded range of an unrecognised ChangeInfo subtype, along with its type id and the
 * undecoded tail bytes.
 */
class ChangeInfo_Unknown(
    range: RdTextRange,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : ChangeInfo(range), IUnknownInstance {

    companion object : IMarshaller<ChangeInfo_Unknown> {
        override val _type: KClass<ChangeInfo_Unknown> = ChangeInfo_Unknown::class
        override val id: RdId get() = RdId(-1024506832306511764L)

        /**
         * Only ChangeInfo.readUnknownInstance builds these, because only it has the object size; a
         * direct read always throws.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ChangeInfo_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * Range is written before the raw tail, mirroring the read order in
         * ChangeInfo.readUnknownInstance. Swapping them breaks the round trip.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ChangeInfo_Unknown) {
            RdTextRange.write(ctx, buffer, value.range)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ChangeInfo_Unknown (")
        printer.indent {
            print("range = "); range.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Compares range, type id and byte contents; a different concrete class is never equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as ChangeInfo_Unknown

        if (range != other.range) return false
        if (unknownId != other.unknownId) return false
        if (!unknownBytes.contentEquals(other.unknownBytes)) return false

        return true
    }

    /**
     * Hashes only range, a subset of what equals checks, so equal objects hash alike.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + range.hashCode()
        return __r
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
