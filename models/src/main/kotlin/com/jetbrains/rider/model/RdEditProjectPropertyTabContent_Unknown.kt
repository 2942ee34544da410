package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Keeps an unrecognized subtype's payload as raw bytes so it can be written back unchanged.
 */
class RdEditProjectPropertyTabContent_Unknown(
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdEditProjectPropertyTabContent(), IUnknownInstance {

    companion object : IMarshaller<RdEditProjectPropertyTabContent_Unknown> {
        override val _type: KClass<RdEditProjectPropertyTabContent_Unknown> = RdEditProjectPropertyTabContent_Unknown::class
        override val id: RdId get() = RdId(892866662553317278L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditProjectPropertyTabContent_Unknown {
            // Instances are built only by readUnknownInstance on the abstract base; reading
            // through this marshaller always throws.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditProjectPropertyTabContent_Unknown) {
            // The id is written before the bytes, the order readUnknownInstance consumes them;
            // unknownId itself is not written here.
            value.rdid.write(buffer)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdEditProjectPropertyTabContent_Unknown (")
        printer.indent {
        }
        printer.print(")")
    }

    override fun deepClone(): RdEditProjectPropertyTabContent_Unknown {
        // The clone shares the same unknownBytes array, so neither copy should modify it.
        return RdEditProjectPropertyTabContent_Unknown(unknownId, unknownBytes)
    }
}
