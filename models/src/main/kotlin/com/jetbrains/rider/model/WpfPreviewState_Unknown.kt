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

class WpfPreviewState_Unknown(
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : WpfPreviewState(), IUnknownInstance {

    companion object : IMarshaller<WpfPreviewState_Unknown> {
        override val _type: KClass<WpfPreviewState_Unknown> = WpfPreviewState_Unknown::class
        override val id: RdId get() = RdId(2602778280768131774L)

        /**
         * Always throws. Instances come from WpfPreviewState.readUnknownInstance, which knows the
         * payload size.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): WpfPreviewState_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: WpfPreviewState_Unknown) {
            // The id goes first, mirroring readUnknownInstance, which reads it before the raw
            // bytes.
            value.rdid.write(buffer)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("WpfPreviewState_Unknown (")
        printer.indent {
        }
        printer.print(")")
    }

    /**
     * The clone takes this unknownId and the same byte array object.
     */
    override fun deepClone(): WpfPreviewState_Unknown {
        return WpfPreviewState_Unknown(unknownId, unknownBytes)
    }
}
