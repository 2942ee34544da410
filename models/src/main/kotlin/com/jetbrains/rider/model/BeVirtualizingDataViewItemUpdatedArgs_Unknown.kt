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
 * Keeps index decoded and keeps an unrecognised subtype's remaining fields as raw bytes along with
 * its id.
 */
class BeVirtualizingDataViewItemUpdatedArgs_Unknown(
    index: Int,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : BeVirtualizingDataViewItemUpdatedArgs(index), IUnknownInstance {

    companion object : IMarshaller<BeVirtualizingDataViewItemUpdatedArgs_Unknown> {
        override val _type: KClass<BeVirtualizingDataViewItemUpdatedArgs_Unknown> = BeVirtualizingDataViewItemUpdatedArgs_Unknown::class
        override val id: RdId get() = RdId(1840905034772057013L)

        /**
         * Only readUnknownInstance builds these, because it knows the payload size. A plain read
         * cannot tell how long the raw tail is.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeVirtualizingDataViewItemUpdatedArgs_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeVirtualizingDataViewItemUpdatedArgs_Unknown) {
            // Same order as the read: index, then the untouched tail, so a resent payload matches
            // the received one.
            buffer.writeInt(value.index)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeVirtualizingDataViewItemUpdatedArgs_Unknown (")
        printer.indent {
            print("index = "); index.print(printer); println()
        }
        printer.print(")")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as BeVirtualizingDataViewItemUpdatedArgs_Unknown

        if (index != other.index) return false
        if (unknownId != other.unknownId) return false
        if (!unknownBytes.contentEquals(other.unknownBytes)) return false

        return true
    }

    /**
     * Hashes index alone. equals additionally compares id and bytes, which keeps equal objects
     * hashing alike.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + index.hashCode()
        return __r
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
