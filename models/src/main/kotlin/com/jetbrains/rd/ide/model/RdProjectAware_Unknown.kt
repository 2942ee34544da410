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
 * Holds an RdProjectAware subtype this side has no class for. projectId is decoded and the rest
 * stays as raw bytes, so it can be sent on unchanged.
 */
class RdProjectAware_Unknown(
    projectId: RdProjectId,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdProjectAware(projectId), IUnknownInstance {

    companion object : IMarshaller<RdProjectAware_Unknown> {
        override val _type: KClass<RdProjectAware_Unknown> = RdProjectAware_Unknown::class
        override val id: RdId get() = RdId(-108153721945431363L)

        /**
         * Always throws. Instances come only from RdProjectAware.readUnknownInstance, which knows
         * the object's size.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdProjectAware_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * No length is written, so the outer framing must supply the size that bounds
         * unknownBytes.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdProjectAware_Unknown) {
            RdProjectId.write(ctx, buffer, value.projectId)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdProjectAware_Unknown (")
        printer.indent {
            print("projectId = "); projectId.print(printer); println()
        }
        printer.print(")")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdProjectAware_Unknown

        if (projectId != other.projectId) return false
        if (unknownId != other.unknownId) return false
        if (!unknownBytes.contentEquals(other.unknownBytes)) return false

        return true
    }

    /**
     * Leaves out unknownId and unknownBytes. This is still consistent with equals, since equal
     * instances share projectId.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + projectId.hashCode()
        return __r
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
