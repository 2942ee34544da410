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
 * Placeholder for a subtype unknown here, keeping its unknownId plus the raw bytes that followed
 * its id.
 */
class IRdPopupMenuModel_Unknown(
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : IRdPopupMenuModel(), IUnknownInstance {

    companion object : IMarshaller<IRdPopupMenuModel_Unknown> {
        override val _type: KClass<IRdPopupMenuModel_Unknown> = IRdPopupMenuModel_Unknown::class
        override val id: RdId get() = RdId(2634603049628766448L)

        /**
         * Only readUnknownInstance creates these, because it knows the body size. Direct reads
         * always throw.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): IRdPopupMenuModel_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * Writes the id and then the stored bytes, the same order they were read in, so the body
         * goes out as it came in.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: IRdPopupMenuModel_Unknown) {
            value.rdid.write(buffer)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("IRdPopupMenuModel_Unknown (")
        printer.indent {
        }
        printer.print(")")
    }

    /**
     * The copy shares its byte array with the original instead of duplicating it.
     */
    override fun deepClone(): IRdPopupMenuModel_Unknown {
        return IRdPopupMenuModel_Unknown(unknownId, unknownBytes)
    }
}
