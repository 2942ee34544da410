package com.jetbrains.rider.model.debuggerWorker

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
 * Holds the undecoded payload of a session extension so it can be re-sent byte for byte.
 */
class MixedModeSessionExtension_Unknown(
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : MixedModeSessionExtension(), IUnknownInstance {

    companion object : IMarshaller<MixedModeSessionExtension_Unknown> {
        override val _type: KClass<MixedModeSessionExtension_Unknown> = MixedModeSessionExtension_Unknown::class
        override val id: RdId get() = RdId(-6653484359724987674L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MixedModeSessionExtension_Unknown {
            // Reading through this marshaller always throws; instances must be created another
            // way.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MixedModeSessionExtension_Unknown) {
            // Writes the rdid ahead of the raw payload bytes.
            value.rdid.write(buffer)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("MixedModeSessionExtension_Unknown (")
        printer.indent {
        }
        printer.print(")")
    }

    /**
     * Returns a new wrapper around the same unknownBytes array, so changes to one array show in
     * both.
     */
    override fun deepClone(): MixedModeSessionExtension_Unknown {
        return MixedModeSessionExtension_Unknown(unknownId, unknownBytes)
    }
}
