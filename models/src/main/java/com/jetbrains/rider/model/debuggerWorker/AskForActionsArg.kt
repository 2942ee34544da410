/*
 * The abstract base for the argument variants. Its companion wraps a value with an unrecognised
 * type id in an AskForActionsArg_Unknown.
 */
package com.jetbrains.rider.model.debuggerWorker

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class AskForActionsArg : IPrintable {
    companion object : IAbstractDeclaration<AskForActionsArg> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): AskForActionsArg  {
            // Unlike the bindable bases, no rd id is read first, so all size bytes are kept raw.
            val unknownBytes = ByteArray(size).apply { buffer.readByteArrayRaw(this) }
            return AskForActionsArg_Unknown(unknownId, unknownBytes)
        }
        
        
    }
}
