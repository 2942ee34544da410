/*
 * Declares the abstract base for caret snapshots, holding state on top of the editorId kept by its
 * parent, and rebuilds subtypes the reader has no marshaller for.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx

abstract class RdCaretStateSnapshotBase (
    val state: RdCaretState,
    editorId: TextControlId
) : RdSelectionChangeBase(
    editorId
)
{
    
    companion object : IAbstractDeclaration<RdCaretStateSnapshotBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdCaretStateSnapshotBase  {
    		val objectStartPosition = buffer.position
    		val state = RdCaretState.read(ctx, buffer)
    		val editorId = ctx.serializers.readPolymorphic(ctx, buffer, TextControlId) as TextControlId
    		// Whatever the declared size holds past the base fields is kept raw; for example,
    		// start 100, size 20 and position 112 after the fields gives 8 tail bytes.
    		val tailBytes = ByteArray(objectStartPosition + size - buffer.position)
    		buffer.readByteArrayRaw(tailBytes)
    		return RdCaretStateSnapshotBase_Unknown(state, editorId, unknownId, tailBytes)
        }
        
    }
}
