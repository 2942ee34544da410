/*
 * Gives a remote session a reactive property that may hold a dialog, and lets the serializer
 * rebuild an instance whose concrete subtype this side cannot name. `readUnknownInstance` reads
 * the id, then the content property, then keeps the rest of the object's bytes as they are. It
 * hands these to `RdWebReferenceSessionBase_Unknown`.
 */
package com.jetbrains.rider.model

import com.jetbrains.ide.model.uiautomation.BeDialog
import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdProperty
import com.jetbrains.rd.util.reactive.IProperty

abstract class RdWebReferenceSessionBase(
    protected val _content: RdProperty<BeDialog?>
) : RdBindableBase() {
    companion object : IAbstractDeclaration<RdWebReferenceSessionBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdWebReferenceSessionBase  {
            // The object ends at start plus `size`. For example, a start of 100 and a size of 40
            // leave 10 raw bytes once the id and content have moved the position to 130.
            val objectStartPosition = buffer.position
            val rdid = RdId.read(buffer)
            val _content = RdProperty.read(ctx, buffer, __BeDialogNullableSerializer)
            // Whatever this side does not know about the instance is kept as raw bytes
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position).apply { buffer.readByteArrayRaw(this) }
            return RdWebReferenceSessionBase_Unknown(_content, unknownId, unknownBytes).withId(rdid)
        }



        /**
         * The nullable wrapper lets the content be written and read as null.
         */
        private val __BeDialogNullableSerializer = BeDialog.nullable()

    }

    val content: IProperty<BeDialog?> get() = _content
    init {
        // Registering `_content` as a child named "content" makes it bind together with this
        // object.
        bindableChildren.add("content" to _content)
    }

}
