package com.jetbrains.rd.ide.model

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
 * Holds a subtype this side has no class for; its body is kept as raw bytes so it can be written
 * back unchanged.
 */
class BePopupContent_Unknown(
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : BePopupContent(), IUnknownInstance {

    companion object : IMarshaller<BePopupContent_Unknown> {
        override val _type: KClass<BePopupContent_Unknown> = BePopupContent_Unknown::class
        override val id: RdId get() = RdId(-967822794332044874L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePopupContent_Unknown {
            // Unknown instances come only from readUnknownInstance, which knows the byte size.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePopupContent_Unknown) {
            // Same order as readUnknownInstance: the id, then the kept bytes.
            value.rdid.write(buffer)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BePopupContent_Unknown (")
        printer.indent {
        }
        printer.print(")")
    }

    override fun deepClone(): BePopupContent_Unknown {
        // The clone shares the same unknownBytes array with this instance.
        return BePopupContent_Unknown(unknownId, unknownBytes)
    }
}
