package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Holds a SessionModel subtype this side cannot decode. The call is decoded, and the remaining
 * bytes are kept raw so the object can be written back whole.
 */
class SessionModel_Unknown(
    _getAvailableSettingsCategory: RdCall<Unit, List<SettingsCategory>>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : SessionModel(_getAvailableSettingsCategory), IUnknownInstance {

    companion object : IMarshaller<SessionModel_Unknown> {
        override val _type: KClass<SessionModel_Unknown> = SessionModel_Unknown::class
        override val id: RdId get() = RdId(-7852571730012354463L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SessionModel_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SessionModel_Unknown) {
            // The order must match SessionModel.readUnknownInstance: id, then call, then the
            // leftover bytes with no length prefix.
            value.rdid.write(buffer)
            RdCall.write(ctx, buffer, value._getAvailableSettingsCategory)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("SessionModel_Unknown (")
        printer.indent {
            print("getAvailableSettingsCategory = "); _getAvailableSettingsCategory.print(printer); println()
        }
        printer.print(")")
    }

    override fun deepClone(): SessionModel_Unknown {
        // The call is cloned, but unknownBytes is passed as the same array, so the clone and the
        // original share it.
        return SessionModel_Unknown(_getAvailableSettingsCategory.deepClonePolymorphic(), unknownId, unknownBytes)
    }
}
