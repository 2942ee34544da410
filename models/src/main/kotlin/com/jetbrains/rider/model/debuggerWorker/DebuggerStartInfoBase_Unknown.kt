package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Holds an unrecognised start-info subtype as its type id and raw bytes so it can be passed on
 * untouched.
 */
class DebuggerStartInfoBase_Unknown(
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : DebuggerStartInfoBase(), IUnknownInstance {

    companion object : IMarshaller<DebuggerStartInfoBase_Unknown> {
        override val _type: KClass<DebuggerStartInfoBase_Unknown> = DebuggerStartInfoBase_Unknown::class
        override val id: RdId get() = RdId(7791108436991350207L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DebuggerStartInfoBase_Unknown {
            // Only readUnknownInstance creates these; this path always throws.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DebuggerStartInfoBase_Unknown) {
            // Writes the raw bytes alone, matching readUnknownInstance, which read no fields
            // before them.
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("DebuggerStartInfoBase_Unknown (")
        printer.indent {
        }
        printer.print(")")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as DebuggerStartInfoBase_Unknown

        // Equal only with the same id and identical payload bytes.
        if (unknownId != other.unknownId) return false
        if (!unknownBytes.contentEquals(other.unknownBytes)) return false

        return true
    }

    override fun hashCode(): Int {
        // Always 0: consistent with equals, though all instances collide.
        var __r = 0
        return __r
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
