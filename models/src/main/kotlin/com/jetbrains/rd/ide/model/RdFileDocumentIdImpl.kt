package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Concrete file document id. Two are equal only when filePath and protocol both match.
 */
class RdFileDocumentIdImpl (
    filePath: String,
    protocol: String
) : RdFileDocumentId (
    filePath,
    protocol
) {

    companion object : IMarshaller<RdFileDocumentIdImpl> {
        override val _type: KClass<RdFileDocumentIdImpl> = RdFileDocumentIdImpl::class
        override val id: RdId get() = RdId(-4367893390462851584L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdFileDocumentIdImpl {
            // filePath comes before protocol, as in write. Both are plain strings, so a swapped
            // order would not fail; it would exchange their values.
            val filePath = buffer.readString()
            val protocol = buffer.readString()
            return RdFileDocumentIdImpl(filePath, protocol)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdFileDocumentIdImpl) {
            buffer.writeString(value.filePath)
            buffer.writeString(value.protocol)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdFileDocumentIdImpl

        if (filePath != other.filePath) return false
        if (protocol != other.protocol) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // For string hashes 5 and 7 the result is 5 * 31 + 7 = 162.
        __r = __r*31 + filePath.hashCode()
        __r = __r*31 + protocol.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdFileDocumentIdImpl (")
        printer.indent {
            print("filePath = "); filePath.print(printer); println()
            print("protocol = "); protocol.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
