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
 * Keeps the base fields decoded and keeps the rest of an unrecognised DeploymentArgsBase subtype
 * as raw bytes under unknownId.
 */
class DeploymentArgsBase_Unknown(
    projectKind: RunnableProjectKind,
    projectFilePath: String,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : DeploymentArgsBase(projectKind, projectFilePath), IUnknownInstance {

    companion object : IMarshaller<DeploymentArgsBase_Unknown> {
        override val _type: KClass<DeploymentArgsBase_Unknown> = DeploymentArgsBase_Unknown::class
        override val id: RdId get() = RdId(-1858477769882914015L)

        /**
         * Always throws. This signature has no size, so the tail length cannot be known here;
         * DeploymentArgsBase.readUnknownInstance builds these values instead.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DeploymentArgsBase_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * The order matches readUnknownInstance: projectKind, then projectFilePath, then the tail.
         * Reordering these calls would shift every later field on a re-read.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DeploymentArgsBase_Unknown) {
            RunnableProjectKind.write(ctx, buffer, value.projectKind)
            buffer.writeString(value.projectFilePath)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("DeploymentArgsBase_Unknown (")
        printer.indent {
            print("projectKind = "); projectKind.print(printer); println()
            print("projectFilePath = "); projectFilePath.print(printer); println()
        }
        printer.print(")")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as DeploymentArgsBase_Unknown

        if (projectKind != other.projectKind) return false
        if (projectFilePath != other.projectFilePath) return false
        if (unknownId != other.unknownId) return false
        // Arrays compare by identity, so the payload is compared element by element.
        if (!unknownBytes.contentEquals(other.unknownBytes)) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes only the two base fields and leaves out unknownId and the bytes, which still
        // agrees with equals. For example, field hashes 2 and 5 give 2*31+5 = 67.
        var __r = 0
        __r = __r*31 + projectKind.hashCode()
        __r = __r*31 + projectFilePath.hashCode()
        return __r
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
