package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Unrecognised subtype of RdDiagramNodeBaseV2 whose name is still readable; the rest is carried
 * raw so it can be written back.
 */
class RdDiagramNodeBaseV2_Unknown(
    name: String,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdDiagramNodeBaseV2(name), IUnknownInstance {

    companion object : IMarshaller<RdDiagramNodeBaseV2_Unknown> {
        override val _type: KClass<RdDiagramNodeBaseV2_Unknown> = RdDiagramNodeBaseV2_Unknown::class
        override val id: RdId get() = RdId(-7013415407920376320L)

        /**
         * Always throws; only readUnknownInstance creates these, because the tail length depends
         * on the size it receives.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDiagramNodeBaseV2_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * Name first, then the raw tail, matching the read order in readUnknownInstance.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDiagramNodeBaseV2_Unknown) {
            buffer.writeString(value.name)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdDiagramNodeBaseV2_Unknown (")
        printer.indent {
            print("name = "); name.print(printer); println()
        }
        printer.print(")")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdDiagramNodeBaseV2_Unknown

        if (name != other.name) return false
        if (unknownId != other.unknownId) return false
        if (!unknownBytes.contentEquals(other.unknownBytes)) return false

        return true
    }

    /**
     * Hash covers name only. Equals also compares unknownId and the bytes, so equal objects still
     * hash alike.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + name.hashCode()
        return __r
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
