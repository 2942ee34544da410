package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print

/**
 * Every editor change carries editorId. An unknown subtype keeps editorId decoded and the rest
 * raw.
 */
abstract class RdEditorChange(
    val editorId: TextControlId
) : RdPatchItem() {

    companion object : IAbstractDeclaration<RdEditorChange> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdEditorChange {
            val objectStartPosition = buffer.position
            val editorId = TextControlId.read(ctx, buffer)
            // editorId is read first, so only the rest is kept. For size 20 and an editorId of 8
            // bytes, 12 bytes remain.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdEditorChange_Unknown(editorId, unknownId, unknownBytes)
        }
    }

    override fun print(printer: PrettyPrinter) {
        printer.println("RdEditorChange (")
        printer.indent {
            print("editorId = "); editorId.print(printer); println()
        }
        printer.print(")")
    }
}
