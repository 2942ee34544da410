package com.jetbrains.ide.model.uiautomation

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
 * Represents a subtype not known here, keeping its id and the raw bytes after it.
 */
class AbstractProgress_Unknown(
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : AbstractProgress(), IUnknownInstance {

    companion object : IMarshaller<AbstractProgress_Unknown> {
        override val _type: KClass<AbstractProgress_Unknown> = AbstractProgress_Unknown::class
        override val id: RdId get() = RdId(5295403069062088778L)

        /**
         * Created only by readUnknownInstance, which is given the size. A direct read always
         * throws.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): AbstractProgress_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * Writing the id first, then the bytes, matches the read order, so the peer sees its
         * original layout.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: AbstractProgress_Unknown) {
            value.rdid.write(buffer)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("AbstractProgress_Unknown (")
        printer.indent {
        }
        printer.print(")")
    }

    /**
     * The clone shares unknownBytes with this instance; the array is not copied.
     */
    override fun deepClone(): AbstractProgress_Unknown {
        return AbstractProgress_Unknown(unknownId, unknownBytes)
    }
}
