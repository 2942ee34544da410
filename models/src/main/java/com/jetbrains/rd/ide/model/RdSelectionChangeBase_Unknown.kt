/*
 * Represents a selection change whose type id has no registered marshaller. It keeps the editor id
 * it could decode, plus the rest of the payload as raw bytes. Only readUnknownInstance in
 * RdSelectionChangeBase builds it, through the internal constructor. The companion refuses to
 * read, and on write it emits the editor id followed by the saved bytes, reproducing the payload
 * layout.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class RdSelectionChangeBase_Unknown internal constructor(editorId: TextControlId, override val unknownId: RdId, val unknownBytes: ByteArray) : RdSelectionChangeBase(editorId), IUnknownInstance {
    private fun printSelectionChangeBaseUnknownFields(value: RdSelectionChangeBase_Unknown, printer: PrettyPrinter, __indented: PrettyPrinter) {
        __indented.print("editorId = ")
        value.editorId.print(printer)
        __indented.println()
    }

    /**
     * Only editorId takes part in equality and hashing; unknownId and unknownBytes are not
     * compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as RdSelectionChangeBase_Unknown

        if (editorId != other.editorId) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        __r = __r * 31 + editorId.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdSelectionChangeBase_Unknown (")
        printer.indent { printSelectionChangeBaseUnknownFields(this@RdSelectionChangeBase_Unknown, printer, this) }
        printer.print(")")
    }

    override fun toString() = PrettyPrinter().singleLine().also { print(it) }.toString()


    companion object : IMarshaller<RdSelectionChangeBase_Unknown> {
        override val _type: KClass<RdSelectionChangeBase_Unknown> = RdSelectionChangeBase_Unknown::class
        override val id: RdId get() = RdId(5642666814109583955)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdSelectionChangeBase_Unknown {
            // Throws because the length of the unknown tail is known only from the size that
            // readUnknownInstance receives.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }


        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdSelectionChangeBase_Unknown) {
            ctx.serializers.writePolymorphic(ctx, buffer, value.editorId)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }
}
