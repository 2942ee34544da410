package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

/**
 * Version of an editor: the caret model counter, the document version and a caret hash, compared
 * field by field.
 */
class RdEditorVersion (
    val caretModelVersion: Int,
    val documentVersion: RdDocumentVersion,
    val caretHash: Long
) : RdAbstractEditorVersion() {

    companion object : IMarshaller<RdEditorVersion> {
        override val _type: KClass<RdEditorVersion> = RdEditorVersion::class
        override val id: RdId get() = RdId(2202878481886596414L)

        override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdEditorVersion {
            // Read order is Int, RdDocumentVersion, Long, as write puts them. Changing one side
            // alone misaligns every later field.
            val caretModelVersion = buffer.readInt()
            val documentVersion = RdDocumentVersion.read(ctx, buffer)
            val caretHash = buffer.readLong()
            return RdEditorVersion(caretModelVersion, documentVersion, caretHash)
        }

        override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdEditorVersion) {
            buffer.writeInt(value.caretModelVersion)
            RdDocumentVersion.write(ctx, buffer, value.documentVersion)
            buffer.writeLong(value.caretHash)
        }
    }

    /**
     * Requires the exact same class, so no other RdAbstractEditorVersion type is ever equal to
     * this one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other::class != this::class) return false

        other as RdEditorVersion

        if (caretModelVersion != other.caretModelVersion) return false
        if (documentVersion != other.documentVersion) return false
        if (caretHash != other.caretHash) return false

        return true
    }

    override fun hashCode(): Int {
        var __r = 0
        // Each field folds in as r * 31 + h. For field hashes 1, 2 and 3: (1 * 31 + 2) * 31 + 3 =
        // 1026.
        __r = __r*31 + caretModelVersion.hashCode()
        __r = __r*31 + documentVersion.hashCode()
        __r = __r*31 + caretHash.hashCode()
        return __r
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdEditorVersion (")
        printer.indent {
            print("caretModelVersion = "); caretModelVersion.print(printer); println()
            print("documentVersion = "); documentVersion.print(printer); println()
            print("caretHash = "); caretHash.print(printer); println()
        }
        printer.print(")")
    }

    override fun toString(): String {
        val printer = PrettyPrinter().singleLine()
        print(printer)
        return printer.toString()
    }
}
