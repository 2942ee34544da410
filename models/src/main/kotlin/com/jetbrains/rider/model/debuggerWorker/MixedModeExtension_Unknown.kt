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
 * Keeps the raw payload of an extension this side cannot decode, so it can be written back as
 * received.
 */
class MixedModeExtension_Unknown(
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : MixedModeExtension(), IUnknownInstance {

    companion object : IMarshaller<MixedModeExtension_Unknown> {
        override val _type: KClass<MixedModeExtension_Unknown> = MixedModeExtension_Unknown::class
        override val id: RdId get() = RdId(-6602799253073697352L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): MixedModeExtension_Unknown {
            // Never built by this marshaller: reading through it always throws.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: MixedModeExtension_Unknown) {
            // The rdid goes first, then the stored payload bytes unchanged.
            value.rdid.write(buffer)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("MixedModeExtension_Unknown (")
        printer.indent {
        }
        printer.print(")")
    }

    /**
     * The clone shares the same unknownBytes array and id; nothing is copied.
     */
    override fun deepClone(): MixedModeExtension_Unknown {
        return MixedModeExtension_Unknown(unknownId, unknownBytes)
    }
}
