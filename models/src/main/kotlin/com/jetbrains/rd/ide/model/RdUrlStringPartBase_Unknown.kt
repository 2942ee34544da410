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
 * An RdUrlStringPartBase subtype unknown here. Both offsets are decoded and the rest is kept raw,
 * so it can be resent unchanged.
 */
class RdUrlStringPartBase_Unknown(
    startOffset: Int,
    endOffset: Int,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdUrlStringPartBase(startOffset, endOffset), IUnknownInstance {

    companion object : IMarshaller<RdUrlStringPartBase_Unknown> {
        override val _type: KClass<RdUrlStringPartBase_Unknown> = RdUrlStringPartBase_Unknown::class
        override val id: RdId get() = RdId(695607884300121314L)

        /**
         * Always throws. Instances come only from the base type's unknown-instance reader.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUrlStringPartBase_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * The offsets go out as two ints ahead of the raw tail, which has no length prefix.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUrlStringPartBase_Unknown) {
            buffer.writeInt(value.startOffset)
            buffer.writeInt(value.endOffset)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdUrlStringPartBase_Unknown (")
        printer.indent {
            print("startOffset = "); startOffset.print(printer); println()
            print("endOffset = "); endOffset.print(printer); println()
        }
        printer.print(")")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdUrlStringPartBase_Unknown

        if (startOffset != other.startOffset) return false
        if (endOffset != other.endOffset) return false
        if (unknownId != other.unknownId) return false
        if (!unknownBytes.contentEquals(other.unknownBytes)) return false

        return true
    }

    /**
     * Uses the offsets only: start 2 and end 5 give (0*31 + 2)*31 + 5 = 67. Equal objects still
     * hash alike.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + startOffset.hashCode()
        __r = __r*31 + endOffset.hashCode()
        return __r
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
