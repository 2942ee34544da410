package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

/**
 * Declares no print of its own, so each subtype must implement IPrintable.print.
 */
abstract class CodeContextBase : IPrintable {

    companion object : IAbstractDeclaration<CodeContextBase> {
        /**
         * No known fields are read first, so all size bytes go into the unknown instance.
         */
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): CodeContextBase {
            val objectStartPosition = buffer.position
            val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
            buffer.readByteArrayRaw(unknownBytes)
            return CodeContextBase_Unknown(unknownId, unknownBytes)
        }
    }
}
