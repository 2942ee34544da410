package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Holds a SimpleOption subtype this side cannot decode. The known fields are decoded, and the
 * remainder is kept raw so it can be resent unchanged.
 */
class SimpleOption_Unknown(
    _enabled: RdOptionalProperty<Boolean>,
    _visible: RdOptionalProperty<Boolean>,
    indent: Int,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : SimpleOption(_enabled, _visible, indent), IUnknownInstance {

    companion object : IMarshaller<SimpleOption_Unknown> {
        override val _type: KClass<SimpleOption_Unknown> = SimpleOption_Unknown::class
        override val id: RdId get() = RdId(-3244892345650358539L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SimpleOption_Unknown {
            // Only SimpleOption.readUnknownInstance creates these, so a direct read always throws.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SimpleOption_Unknown) {
            // This order must mirror SimpleOption.readUnknownInstance: id, enabled, visible,
            // indent, then the raw bytes with no length prefix.
            value.rdid.write(buffer)
            RdOptionalProperty.write(ctx, buffer, value._enabled)
            RdOptionalProperty.write(ctx, buffer, value._visible)
            buffer.writeInt(value.indent)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("SimpleOption_Unknown (")
        printer.indent {
            print("enabled = "); _enabled.print(printer); println()
            print("visible = "); _visible.print(printer); println()
            print("indent = "); indent.print(printer); println()
        }
        printer.print(")")
    }

    override fun deepClone(): SimpleOption_Unknown {
        // indent is an Int, so the clone holds the same value. unknownBytes is passed as the same
        // array, not a copy.
        return SimpleOption_Unknown(_enabled.deepClonePolymorphic(), _visible.deepClonePolymorphic(), indent.deepClonePolymorphic(), unknownId, unknownBytes)
    }
}
