package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * SymbolsSource of an unrecognised subtype. origin stays readable, while the rest travels as
 * opaque bytes.
 */
class SymbolsSource_Unknown(
    origin: SymbolsOrigin,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : SymbolsSource(origin), IUnknownInstance {

    companion object : IMarshaller<SymbolsSource_Unknown> {
        override val _type: KClass<SymbolsSource_Unknown> = SymbolsSource_Unknown::class
        override val id: RdId get() = RdId(-1169193774962950891L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SymbolsSource_Unknown {
            // Built only by SymbolsSource.readUnknownInstance, which supplies the size this
            // marshaller lacks.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SymbolsSource_Unknown) {
            // Origin goes first, then the raw bytes, in the same order readUnknownInstance
            // consumed them.
            buffer.writeEnum(value.origin)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("SymbolsSource_Unknown (")
        printer.indent {
            print("origin = "); origin.print(printer); println()
        }
        printer.print(")")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as SymbolsSource_Unknown

        if (origin != other.origin) return false
        if (unknownId != other.unknownId) return false
        if (!unknownBytes.contentEquals(other.unknownBytes)) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // unknownId and unknownBytes are left out of the hash. This still agrees with equals,
        // since equal instances also share origin.
        __r = __r*31 + origin.hashCode()
        return __r
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
