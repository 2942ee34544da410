package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/**
 * Polymorphic bindable base; a payload of an unrecognized subtype becomes
 * RdEditPropertiesSessionContent_Unknown.
 */
abstract class RdEditPropertiesSessionContent(

) : RdBindableBase() {

    companion object : IAbstractDeclaration<RdEditPropertiesSessionContent> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdEditPropertiesSessionContent {
            val objectStartPosition = buffer.position
            // The binding id precedes the payload and is read first so the unknown instance keeps
            // it.
            val _id = RdId.read(buffer)
            // Remaining bytes are start + size - position, e.g. start 50, size 20, position 58
            // after the id keeps 12.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdEditPropertiesSessionContent_Unknown(unknownId, unknownBytes).withId(_id)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdEditPropertiesSessionContent (")
        printer.indent {
        }
        printer.print(")")
    }
}
