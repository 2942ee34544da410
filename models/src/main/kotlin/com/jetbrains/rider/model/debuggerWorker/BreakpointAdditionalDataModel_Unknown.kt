package com.jetbrains.rider.model.debuggerWorker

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
 * Holds a subtype this side cannot decode, keeping its type id and payload bytes so the object can
 * be sent on unchanged.
 */
class BreakpointAdditionalDataModel_Unknown(
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : BreakpointAdditionalDataModel(), IUnknownInstance {

    companion object : IMarshaller<BreakpointAdditionalDataModel_Unknown> {
        override val _type: KClass<BreakpointAdditionalDataModel_Unknown> = BreakpointAdditionalDataModel_Unknown::class
        override val id: RdId get() = RdId(8023807786962911174L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BreakpointAdditionalDataModel_Unknown {
            // Instances come only from BreakpointAdditionalDataModel.readUnknownInstance, so this
            // path always throws.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BreakpointAdditionalDataModel_Unknown) {
            // The order mirrors readUnknownInstance: the entity id first, then the raw tail.
            // Swapping them breaks the round trip.
            value.rdid.write(buffer)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BreakpointAdditionalDataModel_Unknown (")
        printer.indent {
        }
        printer.print(")")
    }

    override fun deepClone(): BreakpointAdditionalDataModel_Unknown {
        return BreakpointAdditionalDataModel_Unknown(unknownId, unknownBytes)
    }
}
