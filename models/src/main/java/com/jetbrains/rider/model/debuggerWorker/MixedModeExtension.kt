/*
 * Abstract rd-bindable base for mixed-mode extensions. Its companion rebuilds instances of
 * subtypes this side cannot decode, keeping their payload as raw bytes in
 * MixedModeExtension_Unknown.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId

abstract class MixedModeExtension : RdBindableBase() {

    companion object : IAbstractDeclaration<MixedModeExtension> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): MixedModeExtension  {
            // position is taken before the id because size covers it too; with size 20 and 8 id
            // bytes, 12 raw bytes remain.
            val position = buffer.position
            val _id = RdId.read(buffer)
            // the rest of the declared size is kept as raw bytes
            val unknownBytes = ByteArray(position + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return MixedModeExtension_Unknown(unknownId, unknownBytes).withId(_id)
        }
    }
}
