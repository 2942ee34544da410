package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

open class EntityBase(

) : RdBindableBase() {

    /**
     * Serves both as the marshaller for a plain EntityBase and as the fallback that reads subtypes
     * this side does not know.
     */
    companion object : IMarshaller<EntityBase>, IAbstractDeclaration<EntityBase> {
        override val _type: KClass<EntityBase> = EntityBase::class
        override val id: RdId get() = RdId(1897675947872700047L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): EntityBase {
            // Only the rd id is on the wire, since EntityBase has no fields of its own.
            val _id = RdId.read(buffer)
            return EntityBase().withId(_id)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: EntityBase) {
            value.rdid.write(buffer)
        }

        /**
         * For an unknown subtype, the rd id is read and the remaining size bytes are kept raw so
         * they can be written back intact.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): EntityBase {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            // The tail length is the start position plus size minus the current position. For
            // instance, 100 + 24 - 108 = 16 bytes.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return EntityBase_Unknown(unknownId, unknownBytes).withId(_id)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("EntityBase (")
        printer.indent {
        }
        printer.print(")")
    }

    /**
     * The clone is a new EntityBase built without copying the rd id here.
     */
    override fun deepClone(): EntityBase {
        return EntityBase()
    }
}
