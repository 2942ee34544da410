package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Stands in for a NotSupportedState subtype this side has no class for. It keeps the sender's
 * extra bytes so they can be written back verbatim.
 */
class NotSupportedState_Unknown(
    message: kotlin.String,
    actions: List<PreviewAction>,
    reason: NotSupportedReason,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : NotSupportedState(message, actions, reason), IUnknownInstance {

    companion object : IMarshaller<NotSupportedState_Unknown> {
        override val _type: KClass<NotSupportedState_Unknown> = NotSupportedState_Unknown::class
        override val id: RdId get() = RdId(5377620188522054334L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): NotSupportedState_Unknown {
            // Instances come only from NotSupportedState.readUnknownInstance.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * The id goes first, then the fields in the same order readUnknownInstance reads them,
         * then the raw tail. This lets a peer read the result with the same layout.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: NotSupportedState_Unknown) {
            value.rdid.write(buffer)
            buffer.writeString(value.message)
            buffer.writeList(value.actions) { v -> buffer.writeEnum(v) }
            buffer.writeEnum(value.reason)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("NotSupportedState_Unknown (")
        printer.indent {
            print("message = "); message.print(printer); println()
            print("actions = "); actions.print(printer); println()
            print("reason = "); reason.print(printer); println()
        }
        printer.print(")")
    }

    override fun deepClone(): NotSupportedState_Unknown {
        // unknownBytes is passed as the same array, so the clone shares it with the original, and
        // neither copy should mutate it.
        return NotSupportedState_Unknown(message.deepClonePolymorphic(), actions.deepClonePolymorphic(), reason.deepClonePolymorphic(), unknownId, unknownBytes)
    }
}
