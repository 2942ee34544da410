package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readEnum
import com.jetbrains.rd.framework.writeEnum
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Open so that SymbolsSource_Unknown can extend it. equals compares exact classes, so a base
 * instance and an unknown one never match.
 */
open class SymbolsSource(
    val origin: SymbolsOrigin
) : IPrintable {

    companion object : IMarshaller<SymbolsSource>, IAbstractDeclaration<SymbolsSource> {
        override val _type: KClass<SymbolsSource> = SymbolsSource::class
        override val id: RdId get() = RdId(-7089563999799337942L)

        /**
         * Reads only origin, and write emits only origin, so the two stay in step.
         */
        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): SymbolsSource {
            val origin = buffer.readEnum<SymbolsOrigin>()
            return SymbolsSource(origin)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: SymbolsSource) {
            buffer.writeEnum(value.origin)
        }

        /**
         * For an unrecognised subtype, origin is read as the shared prefix and the rest of the
         * object's size is kept as raw bytes. The byte count is size minus the encoded length of
         * origin.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): SymbolsSource {
            val objectStartPosition = buffer.position
            val origin = buffer.readEnum<SymbolsOrigin>()
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return SymbolsSource_Unknown(origin, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("SymbolsSource (")
        printer.indent {
            print("origin = "); origin.print(printer); println()
        }
        printer.print(")")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as SymbolsSource

        if (origin != other.origin) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // The hash covers only origin, the single field that equals compares.
        __r = __r*31 + origin.hashCode()
        return __r
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
