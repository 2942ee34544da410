package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * An event of a subtype unknown here: the id decoded, the rest raw, with its wire id.
 */
class InlayMouseEvent_Unknown(
    id: Long,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : InlayMouseEvent(id), IUnknownInstance {

    companion object : IMarshaller<InlayMouseEvent_Unknown> {
        override val _type: KClass<InlayMouseEvent_Unknown> = InlayMouseEvent_Unknown::class
        override val id: RdId get() = RdId(9000887067842107972L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): InlayMouseEvent_Unknown {
            // Instances are built only by InlayMouseEvent.readUnknownInstance.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: InlayMouseEvent_Unknown) {
            // Id then raw bytes, the layout readUnknownInstance consumed, so the event goes back
            // out unchanged.
            buffer.writeLong(value.id)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("InlayMouseEvent_Unknown (")
        printer.indent {
            print("id = "); id.print(printer); println()
        }
        printer.print(")")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as InlayMouseEvent_Unknown

        if (id != other.id) return false
        if (unknownId != other.unknownId) return false
        if (!unknownBytes.contentEquals(other.unknownBytes)) return false

        return true
    }

    /**
     * The hash covers the id only. This stays consistent because equals compares the id and more.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + id.hashCode()
        return __r
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
