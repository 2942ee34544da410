package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * An editor change of a type this side has no marshaller for. editorId is decoded; the remaining
 * body is kept as bytes.
 */
class RdEditorChange_Unknown(
    editorId: TextControlId,
    override val unknownId: RdId,
    val unknownBytes: ByteArray
) : RdEditorChange(editorId), IUnknownInstance {

    companion object : IMarshaller<RdEditorChange_Unknown> {
        override val _type: KClass<RdEditorChange_Unknown> = RdEditorChange_Unknown::class
        override val id: RdId get() = RdId(-7043986006436905099L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditorChange_Unknown {
            // Built only by RdEditorChange.readUnknownInstance, which alone knows the body size.
            throw NotImplementedError("Unknown instances should not be read via serializer")
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditorChange_Unknown) {
            // editorId goes before the bytes, the same order readUnknownInstance consumed them.
            TextControlId.write(ctx, buffer, value.editorId)
            buffer.writeByteArrayRaw(value.unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdEditorChange_Unknown (")
        printer.indent {
            print("editorId = "); editorId.print(printer); println()
        }
        printer.print(")")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdEditorChange_Unknown

        if (editorId != other.editorId) return false
        if (unknownId != other.unknownId) return false
        // Bytes compare by content, not by array identity.
        if (!unknownBytes.contentEquals(other.unknownBytes)) return false

        return true
    }

    override fun hashCode(): Int {
        // Only editorId feeds the hash. The id and bytes are left out, which still agrees with
        // equals.
        var __r = 0
        __r = __r*31 + editorId.hashCode()
        return __r
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
