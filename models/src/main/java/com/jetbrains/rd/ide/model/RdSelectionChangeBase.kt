/*
 * Abstract base for editor changes that are also caret model changes. Its companion keeps subtypes
 * that have no known marshaller.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx

abstract class RdSelectionChangeBase(editorId: TextControlId) : RdEditorChange(editorId), RdCaretModelChange {
    companion object : IAbstractDeclaration<RdSelectionChangeBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdSelectionChangeBase {
            val pos = buffer.position
            val editorId = ctx.serializers.readPolymorphic<TextControlId>(ctx, buffer, TextControlId)
            // pos + size - buffer.position is what remains of the payload after the editor id. For
            // example, pos 100, size 40 and a 12-byte id leave 28 bytes.
            val unknownBytes = ByteArray(pos + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdSelectionChangeBase_Unknown(editorId, unknownId, unknownBytes)
        }

    }
}
