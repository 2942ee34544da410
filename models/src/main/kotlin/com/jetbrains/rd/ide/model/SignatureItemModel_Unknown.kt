package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeBool
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class SignatureItemModel_Unknown(
    currentArgumentIdx: Int,
    isDeprecated: Boolean,
    isDisabled: Boolean,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : SignatureItemModel(currentArgumentIdx, isDeprecated, isDisabled), IUnknownInstance {

    companion object : IMarshaller<SignatureItemModel_Unknown> {
        override val _type: KClass<SignatureItemModel_Unknown> = SignatureItemModel_Unknown::class
        override val id: RdId get() = RdId(7135029492825137700L)

        /**
         * Instances come from SignatureItemModel.readUnknownInstance, which has the size. This
         * direct read always throws.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SignatureItemModel_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * Writes the base fields again, then the kept tail. This reproduces the layout
         * readUnknownInstance consumed, so the object passes through unchanged.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SignatureItemModel_Unknown) {
            buffer.writeInt(value.currentArgumentIdx)
            buffer.writeBool(value.isDeprecated)
            buffer.writeBool(value.isDisabled)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("SignatureItemModel_Unknown (")
        printer.indent {
            print("currentArgumentIdx = "); currentArgumentIdx.print(printer); println()
            print("isDeprecated = "); isDeprecated.print(printer); println()
            print("isDisabled = "); isDisabled.print(printer); println()
        }
        printer.print(")")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as SignatureItemModel_Unknown

        if (currentArgumentIdx != other.currentArgumentIdx) return false
        if (isDeprecated != other.isDeprecated) return false
        if (isDisabled != other.isDisabled) return false
        // The id and the raw tail count too, so unknown items with the same base fields but
        // different payloads are not equal.
        if (unknownId != other.unknownId) return false
        if (!unknownBytes.contentEquals(other.unknownBytes)) return false

        return true
    }

    /**
     * Hashes only the base fields. Items that differ only in id or bytes collide, and equals still
     * tells them apart.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + currentArgumentIdx.hashCode()
        __r = __r*31 + isDeprecated.hashCode()
        __r = __r*31 + isDisabled.hashCode()
        return __r
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
