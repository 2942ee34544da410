/*
 * Declares the abstract base for tree nodes, each with an id and a caption. Its companion rebuilds
 * nodes whose subtype id is not recognized. It reads the common fields and keeps the remaining
 * bytes untouched.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId

abstract class BeCheckBoxTreeNodeModel(
    val id: String,
    val caption: String
) : RdBindableBase() {
    companion object : IAbstractDeclaration<BeCheckBoxTreeNodeModel> {
        /**
         * `size` counts the instance's bytes from the starting position. For example, starting at
         * 100 with size 40, if position is 130 after the strings, 10 raw bytes are kept.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BeCheckBoxTreeNodeModel  {
            val position = buffer.position
            val rdId = RdId.read(buffer)
            val id = buffer.readString()
            val caption = buffer.readString()
            val unknownBytes = ByteArray(position + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return BeCheckBoxTreeNodeModel_Unknown(id, caption, unknownId, unknownBytes).withId(rdId) as BeCheckBoxTreeNodeModel
        }
        
    }
}
