/*
 * Holds a popup position context whose concrete type was not recognised, keeping its type id and
 * the raw trailing bytes so it can be written out again unchanged. Writing emits the id, the
 * position and the stored bytes, in the order that the base class's readUnknownInstance consumed
 * them. Instances are only meant to come from that method, so read throws.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BePosition
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BePopupPositionContext_Unknown (
    position: BePosition = BePosition.TOP,
    override val unknownId: RdId,
    val unknownBytes: ByteArray)
: BePopupPositionContext(position), IUnknownInstance  {

    companion object : IMarshaller<BePopupPositionContext_Unknown> {
        override val _type: KClass<BePopupPositionContext_Unknown> = BePopupPositionContext_Unknown::class
        override val id: RdId get() = RdId(-5350970448804100677)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BePopupPositionContext_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BePopupPositionContext_Unknown) {
            value.rdid.write(buffer)
            buffer.writeEnum(value.position)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    /**
     * Only position is printed; unknownId and the raw bytes are left out.
     */
    override fun print(printer: PrettyPrinter) {
        printer.println("BePopupPositionContext_Unknown (")
        printer.indent {
            print("position = "); position.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * The copy shares the same unknownBytes array rather than copying it.
     */
    override fun deepClone(): BePopupPositionContext_Unknown {
        return BePopupPositionContext_Unknown(
            position,
			unknownId,
			unknownBytes
        )
    }
}
