package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Holds a ColorKeyModel subtype this side has no class for. It keeps the known fields plus the
 * remaining body bytes, so it can be written back unchanged.
 */
class ColorKeyModel_Unknown(
    externalName: String,
    defaultColor: AbstractColor?,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : ColorKeyModel(externalName, defaultColor), IUnknownInstance {

    companion object : IMarshaller<ColorKeyModel_Unknown> {
        override val _type: KClass<ColorKeyModel_Unknown> = ColorKeyModel_Unknown::class
        override val id: RdId get() = RdId(-2398145024256308643L)

        /**
         * Instances come only from ColorKeyModel.readUnknownInstance, which gets the id and size
         * this path lacks.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ColorKeyModel_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ColorKeyModel_Unknown) {
            // This uses the same order as readUnknownInstance: name, then the nullable color, then
            // the raw tail.
            buffer.writeString(value.externalName)
            buffer.writeNullable(value.defaultColor) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ColorKeyModel_Unknown (")
        printer.indent {
            print("externalName = "); externalName.print(printer); println()
            print("defaultColor = "); defaultColor.print(printer); println()
        }
        printer.print(")")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as ColorKeyModel_Unknown

        if (externalName != other.externalName) return false
        if (defaultColor != other.defaultColor) return false
        if (unknownId != other.unknownId) return false
        // Arrays compare by reference, so contentEquals is needed to compare the bytes.
        if (!unknownBytes.contentEquals(other.unknownBytes)) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash leaves out unknownId and unknownBytes. It stays consistent with equals, since
        // equal objects also agree on the fields it uses.
        var __r = 0
        __r = __r*31 + externalName.hashCode()
        __r = __r*31 + (defaultColor?.hashCode() ?: 0)
        return __r
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
