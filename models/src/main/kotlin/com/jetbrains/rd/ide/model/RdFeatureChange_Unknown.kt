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
 * A feature change of a type this side cannot decode. Its whole body is kept as raw bytes.
 */
class RdFeatureChange_Unknown(
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdFeatureChange(), IUnknownInstance {

    companion object : IMarshaller<RdFeatureChange_Unknown> {
        override val _type: KClass<RdFeatureChange_Unknown> = RdFeatureChange_Unknown::class
        override val id: RdId get() = RdId(5430968705689922244L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFeatureChange_Unknown {
            // Instances come only from the abstract declaration's unknown-instance path, which
            // knows the body size.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFeatureChange_Unknown) {
            // Writes the stored bytes back unchanged.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdFeatureChange_Unknown (")
        printer.indent {
        }
        printer.print(")")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdFeatureChange_Unknown

        if (unknownId != other.unknownId) return false
        // Byte arrays compare by content here, not by identity.
        if (!unknownBytes.contentEquals(other.unknownBytes)) return false

        return true
    }

    override fun hashCode(): Int {
        // Always 0. That still agrees with equals, which never needs a distinct hash.
        var __r = 0
        return __r
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
