/*
 * The abstract root type for popup window contexts. When a type id is not known to the reader, its
 * companion wraps that instance's remaining bytes in an RdPopupWindowContextBase_Unknown.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class RdPopupWindowContextBase : IPrintable {
    companion object : IAbstractDeclaration<RdPopupWindowContextBase> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer,
            unknownId: RdId, size: Int): RdPopupWindowContextBase  {
            // position is captured just before the array is sized, so the array length works out
            // to exactly size bytes. Those bytes are then copied raw and kept with the unknown id.
            val position = buffer.position
            val unknownBytes = ByteArray(size + position - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return RdPopupWindowContextBase_Unknown(unknownId, unknownBytes)
        }
    }

}
