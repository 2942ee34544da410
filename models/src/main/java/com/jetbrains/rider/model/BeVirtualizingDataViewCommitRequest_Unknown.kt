/*
 * Holds a commit request of a type this side does not know, keeping its index, the foreign type id
 * and the raw remaining bytes so it can be written back out. The marshaller writes the index and
 * then the raw bytes unchanged, matching the layout that readUnknownInstance consumed. Reading
 * through this marshaller is refused.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BeVirtualizingDataViewCommitRequest_Unknown internal constructor(
    index: Int,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : BeVirtualizingDataViewCommitRequest(index), IUnknownInstance {
    companion object : IMarshaller<BeVirtualizingDataViewCommitRequest_Unknown> {
        override val _type: KClass<BeVirtualizingDataViewCommitRequest_Unknown> = BeVirtualizingDataViewCommitRequest_Unknown::class
        override val id: RdId get() = RdId(-7467451023995998280)

        @Suppress("UNCHECKED_CAST")
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeVirtualizingDataViewCommitRequest_Unknown)  {
            // Writes back exactly the consumed layout, so a relayed request keeps its unknown tail
            // byte for byte.
            buffer.writeInt(value.index)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeVirtualizingDataViewCommitRequest_Unknown  {
            // Unknown instances are built by the base companion's readUnknownInstance instead.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }
    }

    /**
     * Equality and hashCode both use only index, so the two stay consistent with each other.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as BeVirtualizingDataViewCommitRequest_Unknown

            if (index != other.index) return false

        return true
    }
    //hash code trait
    override fun hashCode(): Int  {
        var __r = 0
            __r = __r*31 + index.hashCode()
        return __r
    }
    //pretty print
    override fun print(printer: PrettyPrinter)  {
        printer.println("BeVirtualizingDataViewCommitRequest_Unknown (")
        printer.indent {
                print("index = "); index.print(printer); println()
        }
        printer.print(")")
    }
    /**
     * Gives the same output as print, rendered on a single line.
     */
    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
