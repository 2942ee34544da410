/*
 * Forms the base for generate-window options, each of which carries a label. Its companion
 * rebuilds options whose concrete type this side cannot read: it reads the id and label and keeps
 * the remaining bytes raw inside GenerateWindowOptionModel_Unknown.
 */
package com.jetbrains.rider.model.refactorings

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId

abstract class GenerateWindowOptionModel(
    val label: String
) : RdBindableBase() {
    companion object : IAbstractDeclaration<GenerateWindowOptionModel> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): GenerateWindowOptionModel  {
            val objectStartPosition = buffer.position
            val id = RdId.read(buffer)
            val label = buffer.readString()
            // The size counts from objectStartPosition, so the rest is start plus size minus the
            // current position. For example, with start 100, size 40 and position 120 after the
            // label, 20 raw bytes are kept.
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return GenerateWindowOptionModel_Unknown(label, unknownId, unknownBytes).withId(id) as GenerateWindowOptionModel
        }
        
    }
}
