package com.jetbrains.ide.model.highlighterRegistration

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

abstract class AbstractRegistryModel(

) : RdBindableBase() {

    companion object : IAbstractDeclaration<AbstractRegistryModel> {
        /**
         * Reads a subtype this side does not know. It reads the id first, then keeps the rest of
         * the body raw so nothing is lost when it is written back.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): AbstractRegistryModel {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            // size counts from objectStartPosition. With size 40, if reading the id advanced 8
            // bytes, 32 bytes are kept.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return AbstractRegistryModel_Unknown(unknownId, unknownBytes).withId(_id)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("AbstractRegistryModel (")
        printer.indent {
        }
        printer.print(")")
    }
}
