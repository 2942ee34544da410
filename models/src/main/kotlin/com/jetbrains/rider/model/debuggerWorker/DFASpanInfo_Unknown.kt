package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Keeps the known DFASpanInfo fields decoded plus the unrecognised remainder as raw bytes and its
 * id, so the object can be re-sent intact.
 */
class DFASpanInfo_Unknown(
    startLine: Int,
    endLine: Int,
    startColumn: Int,
    endColumn: Int,
    loopIds: IntArray,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : DFASpanInfo(startLine, endLine, startColumn, endColumn, loopIds), IUnknownInstance {

    companion object : IMarshaller<DFASpanInfo_Unknown> {
        override val _type: KClass<DFASpanInfo_Unknown> = DFASpanInfo_Unknown::class
        override val id: RdId get() = RdId(9097194772086366102L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DFASpanInfo_Unknown {
            // Only the base declaration's readUnknownInstance builds these; this marshaller's read
            // always throws.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * Writes in wire order: four line and column ints, then loopIds. The raw tail goes last,
         * after all known fields; reordering breaks decoding on the other side.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DFASpanInfo_Unknown) {
            buffer.writeInt(value.startLine)
            buffer.writeInt(value.endLine)
            buffer.writeInt(value.startColumn)
            buffer.writeInt(value.endColumn)
            buffer.writeIntArray(value.loopIds)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    /**
     * Shows decoded fields only; unknownId and unknownBytes are left out.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("DFASpanInfo_Unknown (")
        printer.indent {
            print("startLine = "); startLine.print(printer); println()
            print("endLine = "); endLine.print(printer); println()
            print("startColumn = "); startColumn.print(printer); println()
            print("endColumn = "); endColumn.print(printer); println()
            print("loopIds = "); loopIds.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Exact class required, then every known field, unknownId and payload bytes must match; arrays
     * compare by content.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as DFASpanInfo_Unknown

        if (startLine != other.startLine) return false
        if (endLine != other.endLine) return false
        if (startColumn != other.startColumn) return false
        if (endColumn != other.endColumn) return false
        if (!loopIds.contentEquals(other.loopIds)) return false
        if (unknownId != other.unknownId) return false
        if (!unknownBytes.contentEquals(other.unknownBytes)) return false

        return true
    }

    /**
     * unknownId and unknownBytes are not hashed, so equal objects still get equal hashes. loopIds
     * uses contentHashCode to match contentEquals.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + startLine.hashCode()
        __r = __r*31 + endLine.hashCode()
        __r = __r*31 + startColumn.hashCode()
        __r = __r*31 + endColumn.hashCode()
        __r = __r*31 + loopIds.contentHashCode()
        return __r
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
