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
 * A markup model of a type this side cannot decode. It is kept as its rdid followed by the raw
 * body bytes.
 */
class RdMarkupModelBase_Unknown(
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdMarkupModelBase(), IUnknownInstance {

    companion object : IMarshaller<RdMarkupModelBase_Unknown> {
        override val _type: KClass<RdMarkupModelBase_Unknown> = RdMarkupModelBase_Unknown::class
        override val id: RdId get() = RdId(-8877012659957429232L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdMarkupModelBase_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdMarkupModelBase_Unknown) {
            // rdid goes first, ahead of the bytes, just as RdEmptyMarkupModel writes its id.
            value.rdid.write(buffer)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdMarkupModelBase_Unknown (")
        printer.indent {
        }
        printer.print(")")
    }

    override fun deepClone(): RdMarkupModelBase_Unknown {
        // The clone shares this unknownBytes array and is not given the original's rdid.
        return RdMarkupModelBase_Unknown(unknownId, unknownBytes)
    }
}
