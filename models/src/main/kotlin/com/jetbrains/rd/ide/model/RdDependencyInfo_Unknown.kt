package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Holds a subtype of RdDependencyInfo that could not be recognised, keeping its extra bytes so it
 * can be written back as read.
 */
class RdDependencyInfo_Unknown(
    fqn: String,
    source: RdTypeInfoGeneral,
    target: RdTypeInfoGeneral,
    dependencyKind: RdDependencyKind,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdDependencyInfo(fqn, source, target, dependencyKind), IUnknownInstance {

    companion object : IMarshaller<RdDependencyInfo_Unknown> {
        override val _type: KClass<RdDependencyInfo_Unknown> = RdDependencyInfo_Unknown::class
        override val id: RdId get() = RdId(4454480949096204113L)

        /**
         * Always throws; instances come only from RdDependencyInfo.readUnknownInstance, which is
         * given the size needed to cut out the tail.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdDependencyInfo_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * Field order must match readUnknownInstance exactly, with the raw tail last, or the bytes
         * would not round-trip.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdDependencyInfo_Unknown) {
            buffer.writeString(value.fqn)
            RdTypeInfoGeneral.write(ctx, buffer, value.source)
            RdTypeInfoGeneral.write(ctx, buffer, value.target)
            buffer.writeEnum(value.dependencyKind)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdDependencyInfo_Unknown (")
        printer.indent {
            print("fqn = "); fqn.print(printer); println()
            print("source = "); source.print(printer); println()
            print("target = "); target.print(printer); println()
            print("dependencyKind = "); dependencyKind.print(printer); println()
        }
        printer.print(")")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdDependencyInfo_Unknown

        if (fqn != other.fqn) return false
        if (source != other.source) return false
        if (target != other.target) return false
        if (dependencyKind != other.dependencyKind) return false
        if (unknownId != other.unknownId) return false
        if (!unknownBytes.contentEquals(other.unknownBytes)) return false

        return true
    }

    /**
     * Leaves out unknownId and unknownBytes. Objects equal under equals still hash alike, because
     * equals also compares those two.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + fqn.hashCode()
        __r = __r*31 + source.hashCode()
        __r = __r*31 + target.hashCode()
        __r = __r*31 + dependencyKind.hashCode()
        return __r
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
