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
 * Keeps the whole body of an unrecognised RdDiagramEdgeBaseV2 subtype as raw bytes, so it can be
 * written back as read.
 */
class RdDiagramEdgeBaseV2_Unknown(
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdDiagramEdgeBaseV2(), IUnknownInstance {

    companion object : IMarshaller<RdDiagramEdgeBaseV2_Unknown> {
        override val _type: KClass<RdDiagramEdgeBaseV2_Unknown> = RdDiagramEdgeBaseV2_Unknown::class
        override val id: RdId get() = RdId(-5280447470647659909L)

        /**
         * Always throws; only readUnknownInstance creates these, because the tail length depends
         * on the size it receives.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDiagramEdgeBaseV2_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * Writes only the raw bytes; since the base has no fields, they form the entire body.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDiagramEdgeBaseV2_Unknown) {
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdDiagramEdgeBaseV2_Unknown (")
        printer.indent {
        }
        printer.print(")")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdDiagramEdgeBaseV2_Unknown

        if (unknownId != other.unknownId) return false
        if (!unknownBytes.contentEquals(other.unknownBytes)) return false

        return true
    }

    /**
     * A constant hash stays consistent with equals, which compares unknownId and byte contents;
     * every instance lands in one bucket.
     */
    override fun hashCode(): Int {
        var __r = 0
        return __r
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
