package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Open and field-less: read yields a base instance, while readUnknownInstance yields a
 * ModuleSymbolsLoadingResult_Unknown for ids this side lacks.
 */
open class ModuleSymbolsLoadingResult : IPrintable {

    companion object : IMarshaller<ModuleSymbolsLoadingResult>, IAbstractDeclaration<ModuleSymbolsLoadingResult> {
        override val _type: KClass<ModuleSymbolsLoadingResult> = ModuleSymbolsLoadingResult::class
        override val id: RdId get() = RdId(7553537361010000150L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ModuleSymbolsLoadingResult = ModuleSymbolsLoadingResult()

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ModuleSymbolsLoadingResult) {
        }

        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ModuleSymbolsLoadingResult {
            val objectStartPosition = buffer.position
            // Nothing precedes the payload, so the array takes all size bytes; e.g. size 8 gives
            // an 8-byte array.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return ModuleSymbolsLoadingResult_Unknown(unknownId, unknownBytes)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Compares runtime classes, so a subclass instance never equals a base instance.
        return other != null && other::class == this::class
    }

    override fun hashCode(): Int = 0

    override fun print(printer: PrettyPrinter) {
        printer.println("ModuleSymbolsLoadingResult (")
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
