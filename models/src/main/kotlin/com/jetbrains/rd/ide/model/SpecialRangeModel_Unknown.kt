package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class SpecialRangeModel_Unknown(
    range: IntRangeModel,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : SpecialRangeModel(range), IUnknownInstance {

    companion object : IMarshaller<SpecialRangeModel_Unknown> {
        override val _type: KClass<SpecialRangeModel_Unknown> = SpecialRangeModel_Unknown::class
        override val id: RdId get() = RdId(9197131279696290005L)

        /**
         * Instances come from SpecialRangeModel.readUnknownInstance, which knows the size. This
         * direct read always throws.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SpecialRangeModel_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SpecialRangeModel_Unknown) {
            // The range goes ahead of the kept bytes, matching the order readUnknownInstance
            // consumed them, so the object round-trips unchanged.
            IntRangeModel.write(ctx, buffer, value.range)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("SpecialRangeModel_Unknown (")
        printer.indent {
            print("range = "); range.print(printer); println()
        }
        printer.print(")")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as SpecialRangeModel_Unknown

        if (range != other.range) return false
        if (unknownId != other.unknownId) return false
        if (!unknownBytes.contentEquals(other.unknownBytes)) return false

        return true
    }

    /**
     * Only the range feeds the hash. Unknown items that differ only in id or bytes collide, and
     * equals still separates them.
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
