package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Carries a ConvertedCodeResult subtype that has no class on this side, as its RdId plus its raw
 * payload bytes.
 */
class ConvertedCodeResult_Unknown(
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : ConvertedCodeResult(), IUnknownInstance {

    companion object : IMarshaller<ConvertedCodeResult_Unknown> {
        override val _type: KClass<ConvertedCodeResult_Unknown> = ConvertedCodeResult_Unknown::class
        override val id: RdId get() = RdId(-7856636372438051100L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ConvertedCodeResult_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ConvertedCodeResult_Unknown) {
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("ConvertedCodeResult_Unknown (")
        printer.indent {
        }
        printer.print(")")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class; a subclass instance is never equal.
        if (other == null || other::class != this::class) return false

        other as ConvertedCodeResult_Unknown

        if (unknownId != other.unknownId) return false
        // Arrays compare by identity with !=, so the payload is compared element by element.
        if (!unknownBytes.contentEquals(other.unknownBytes)) return false

        return true
    }

    override fun hashCode(): Int {
        // Returns 0 for every instance and ignores both fields, which still agrees with equals.
        var __r = 0
        return __r
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
