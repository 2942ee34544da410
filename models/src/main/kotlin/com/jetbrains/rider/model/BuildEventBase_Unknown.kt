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
 * Stands in for a BuildEventBase subtype this side does not recognise. It keeps the decoded
 * message, the type id and the remaining raw bytes, so the value can be written back unchanged.
 */
class BuildEventBase_Unknown(
    message: String,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : BuildEventBase(message), IUnknownInstance {

    companion object : IMarshaller<BuildEventBase_Unknown> {
        override val _type: KClass<BuildEventBase_Unknown> = BuildEventBase_Unknown::class
        override val id: RdId get() = RdId(2734029362157594923L)

        /**
         * Instances come only from the base type's readUnknownInstance, which knows the object
         * size; calling read directly always throws.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BuildEventBase_Unknown {
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        /**
         * Field order must match the read in the base: message first, then the leftover bytes
         * verbatim, with no length prefix added.
         */
        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BuildEventBase_Unknown) {
            buffer.writeString(value.message)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("BuildEventBase_Unknown (")
        printer.indent {
            print("message = "); message.print(printer); println()
        }
        printer.print(")")
    }

    /**
     * Classes must match exactly. unknownBytes is compared by content because ByteArray equality
     * is identity.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as BuildEventBase_Unknown

        if (message != other.message) return false
        if (unknownId != other.unknownId) return false
        if (!unknownBytes.contentEquals(other.unknownBytes)) return false

        return true
    }

    /**
     * Hashes only message. Equal objects still hash alike, since equals also checks message.
     */
    override fun hashCode(): Int {
        var __r = 0
        __r = __r*31 + message.hashCode()
        return __r
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
