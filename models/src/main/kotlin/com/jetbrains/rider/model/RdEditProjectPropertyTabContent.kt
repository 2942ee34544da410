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
 * RdEditProjectPropertyTabContent_Unknown.
 */
abstract class RdEditProjectPropertyTabContent(

) : RdBindableBase() {

    companion object : IAbstractDeclaration<RdEditProjectPropertyTabContent> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdEditProjectPropertyTabContent {
            val objectStartPosition = buffer.position
            // The binding id is read first so the unknown instance keeps it; the matching write
            // emits it first too.
            val _id = RdId.read(buffer)
            // Remaining bytes are start + size - position, e.g. start 100, size 24, position 108
            // after the id keeps 16.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdEditProjectPropertyTabContent_Unknown(unknownId, unknownBytes).withId(_id)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdEditProjectPropertyTabContent (")
        printer.indent {
        }
        printer.print(")")
    }
}
