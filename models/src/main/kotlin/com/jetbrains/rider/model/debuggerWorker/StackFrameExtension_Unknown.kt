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
 * StackFrameExtension of an unrecognised type, carried as its id plus the raw body bytes.
 */
class StackFrameExtension_Unknown(
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : StackFrameExtension(), IUnknownInstance {

    companion object : IMarshaller<StackFrameExtension_Unknown> {
        override val _type: KClass<StackFrameExtension_Unknown> = StackFrameExtension_Unknown::class
        override val id: RdId get() = RdId(-9031729386985380295L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): StackFrameExtension_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: StackFrameExtension_Unknown) {
            // The id goes out ahead of the stored bytes, so on the buffer the body always follows
            // its id.
            value.rdid.write(buffer)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("StackFrameExtension_Unknown (")
        printer.indent {
        }
        printer.print(")")
    }

    override fun deepClone(): StackFrameExtension_Unknown {
        // The clone shares the same unknownBytes array. Changing its contents shows through both
        // instances.
        return StackFrameExtension_Unknown(unknownId, unknownBytes)
    }
}
