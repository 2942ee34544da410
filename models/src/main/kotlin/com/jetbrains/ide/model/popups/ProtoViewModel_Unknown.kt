package com.jetbrains.ide.model.popups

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
 * Wraps an unrecognized subtype as its id plus the raw bytes following it.
 */
class ProtoViewModel_Unknown(
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : ProtoViewModel(), IUnknownInstance {

    companion object : IMarshaller<ProtoViewModel_Unknown> {
        override val _type: KClass<ProtoViewModel_Unknown> = ProtoViewModel_Unknown::class
        override val id: RdId get() = RdId(5759097827850651899L)

        /**
         * These are built only by readUnknownInstance, which has the body size. A direct read
         * always throws.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ProtoViewModel_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * The id precedes the bytes, mirroring readUnknownInstance, so what is written matches
         * what arrived.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ProtoViewModel_Unknown) {
            value.rdid.write(buffer)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ProtoViewModel_Unknown (")
        printer.indent {
        }
        printer.print(")")
    }

    /**
     * The clone holds the same byte array reference as this instance.
     */
    override fun deepClone(): ProtoViewModel_Unknown {
        return ProtoViewModel_Unknown(unknownId, unknownBytes)
    }
}
