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
 * Holds an unknownId and raw bytes. Write sends the rdid followed by those bytes unchanged.
 */
class BeStyleModifier_Unknown(
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : BeStyleModifier(), IUnknownInstance {

    companion object : IMarshaller<BeStyleModifier_Unknown> {
        override val _type: KClass<BeStyleModifier_Unknown> = BeStyleModifier_Unknown::class
        override val id: RdId get() = RdId(-6795182612122878944L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeStyleModifier_Unknown {
            // This marshaller never builds instances: read always throws NotImplementedError, so
            // instances must be constructed directly.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeStyleModifier_Unknown) {
            value.rdid.write(buffer)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BeStyleModifier_Unknown (")
        printer.indent {
        }
        printer.print(")")
    }

    override fun deepClone(): BeStyleModifier_Unknown {
        return BeStyleModifier_Unknown(unknownId, unknownBytes)
    }
}
