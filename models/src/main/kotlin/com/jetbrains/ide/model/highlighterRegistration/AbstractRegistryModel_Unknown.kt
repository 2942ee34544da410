package com.jetbrains.ide.model.highlighterRegistration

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
 * Stands in for a subtype this side cannot interpret, holding its id and its raw body bytes.
 */
class AbstractRegistryModel_Unknown(
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : AbstractRegistryModel(), IUnknownInstance {

    companion object : IMarshaller<AbstractRegistryModel_Unknown> {
        override val _type: KClass<AbstractRegistryModel_Unknown> = AbstractRegistryModel_Unknown::class
        override val id: RdId get() = RdId(-2981252889267880594L)

        /**
         * Instances come only from readUnknownInstance, which is given the body size. Reading one
         * directly always throws.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AbstractRegistryModel_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * The id goes before the bytes, the order readUnknownInstance read them in, so the peer
         * gets back the layout it sent.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AbstractRegistryModel_Unknown) {
            value.rdid.write(buffer)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("AbstractRegistryModel_Unknown (")
        printer.indent {
        }
        printer.print(")")
    }

    /**
     * The clone shares the same unknownBytes array with this instance rather than copying it.
     */
    override fun deepClone(): AbstractRegistryModel_Unknown {
        return AbstractRegistryModel_Unknown(unknownId, unknownBytes)
    }
}
