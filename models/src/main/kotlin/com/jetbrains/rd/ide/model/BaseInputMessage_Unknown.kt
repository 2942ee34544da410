package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.framework.writeList
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BaseInputMessage_Unknown(
    modifiers: List<InputModifiers>,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : BaseInputMessage(modifiers), IUnknownInstance {

    companion object : IMarshaller<BaseInputMessage_Unknown> {
        override val _type: KClass<BaseInputMessage_Unknown> = BaseInputMessage_Unknown::class
        override val id: RdId get() = RdId(3916147070667488564L)

        /**
         * Instances come only from BaseInputMessage.readUnknownInstance, and reading one directly
         * throws NotImplementedError.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BaseInputMessage_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BaseInputMessage_Unknown) {
            // Writes modifiers and then the kept bytes, the same order readUnknownInstance used,
            // so the output matches what was read.
            buffer.writeList(value.modifiers) { v -> buffer.writeEnum(v) }
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BaseInputMessage_Unknown (")
        printer.indent {
            print("modifiers = "); modifiers.print(printer); println()
        }
        printer.print(")")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as BaseInputMessage_Unknown

        // List equality compares the elements in order. unknownBytes are compared by content
        // below.
        if (modifiers != other.modifiers) return false
        if (unknownId != other.unknownId) return false
        if (!unknownBytes.contentEquals(other.unknownBytes)) return false

        return true
    }

    /**
     * Only modifiers feed the hash. Equal objects still hash equal, because equals also checks
     * modifiers.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + modifiers.hashCode()
        return __r
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
