package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.readList
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

abstract class NotSupportedState(
    val message: kotlin.String,
    val actions: List<PreviewAction>,
    val reason: NotSupportedReason
) : RdBindableBase() {

    companion object : IAbstractDeclaration<NotSupportedState> {
        /**
         * The read order is id, message, action list, reason, and then the raw tail.
         * NotSupportedState_Unknown.write emits the same order, so the two must change together.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): NotSupportedState {
            val objectStartPosition = buffer.position
            val _id = RdId.read(buffer)
            val message = buffer.readString()
            val actions = buffer.readList { buffer.readEnum<PreviewAction>() }
            val reason = buffer.readEnum<NotSupportedReason>()
            // The tail is whatever lies between the end of the reason and objectStartPosition +
            // size. It is empty when the sender's layout matches this one exactly.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            // withId restores the id read from the buffer, so the object keeps its identity from
            // the stream.
            return NotSupportedState_Unknown(message, actions, reason, unknownId, unknownBytes).withId(_id)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("NotSupportedState (")
        printer.indent {
            print("message = "); message.print(printer); println()
            print("actions = "); actions.print(printer); println()
            print("reason = "); reason.print(printer); println()
        }
        printer.print(")")
    }
}
