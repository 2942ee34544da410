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
 * Holds an EntityBase subtype this side cannot decode, as its type id plus raw bytes.
 */
class EntityBase_Unknown(
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : EntityBase(), IUnknownInstance {

    companion object : IMarshaller<EntityBase_Unknown> {
        override val _type: KClass<EntityBase_Unknown> = EntityBase_Unknown::class
        override val id: RdId get() = RdId(4704901134515647098L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): EntityBase_Unknown {
            // Only EntityBase.readUnknownInstance creates these objects, so this path should never
            // run.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: EntityBase_Unknown) {
            // Writes the rd id, then the kept bytes, the same layout readUnknownInstance took in.
            value.rdid.write(buffer)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("EntityBase_Unknown (")
        printer.indent {
        }
        printer.print(")")
    }

    override fun deepClone(): EntityBase_Unknown {
        // The clone shares the same unknownBytes array.
        return EntityBase_Unknown(unknownId, unknownBytes)
    }
}
