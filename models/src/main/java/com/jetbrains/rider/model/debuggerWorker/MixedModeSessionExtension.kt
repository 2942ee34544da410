/*
 * Abstract rd-bindable base for mixed-mode session extensions. An unrecognized subtype read from
 * the wire becomes a MixedModeSessionExtension_Unknown that holds its type id and unread bytes.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId

abstract class MixedModeSessionExtension : RdBindableBase() {

    companion object : IAbstractDeclaration<MixedModeSessionExtension> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): MixedModeSessionExtension  {
            // size is measured from this position, so the id bytes count toward it; with size 20
            // and 8 id bytes, 12 bytes are copied.
            val position = buffer.position
            val _id = RdId.read(buffer)
            // the rest of the declared size is kept as raw bytes
            val unknownBytes = ByteArray(position + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return MixedModeSessionExtension_Unknown(unknownId, unknownBytes).withId(_id)
        }
    }
}
