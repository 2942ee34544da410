package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Holds a TechnologyData subtype that could not be identified, so its fields and unread bytes can
 * be written out again.
 */
class TechnologyData_Unknown(
    name: String,
    version: String?,
    type: TechnologyType,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : TechnologyData(name, version, type), IUnknownInstance {

    companion object : IMarshaller<TechnologyData_Unknown> {
        override val _type: KClass<TechnologyData_Unknown> = TechnologyData_Unknown::class
        override val id: RdId get() = RdId(448867444334902596L)

        /**
         * Always throws. These are built by TechnologyData.readUnknownInstance, which has the size
         * needed to bound the raw bytes.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TechnologyData_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * Writes the base fields in the order readUnknownInstance read them, then the raw
         * remainder.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TechnologyData_Unknown) {
            buffer.writeString(value.name)
            buffer.writeNullable(value.version) { buffer.writeString(it) }
            buffer.writeEnum(value.type)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("TechnologyData_Unknown (")
        printer.indent {
            print("name = "); name.print(printer); println()
            print("version = "); version.print(printer); println()
            print("type = "); type.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * unknownBytes is compared by content, because array equality would compare identity.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as TechnologyData_Unknown

        if (name != other.name) return false
        if (version != other.version) return false
        if (type != other.type) return false
        if (unknownId != other.unknownId) return false
        if (!unknownBytes.contentEquals(other.unknownBytes)) return false

        return true
    }

    /**
     * Leaves out unknownId and unknownBytes. Equal objects still hash alike, since equals checks
     * every field used here.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + name.hashCode()
        __r = __r*31 + (version?.hashCode() ?: 0)
        __r = __r*31 + type.hashCode()
        return __r
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
