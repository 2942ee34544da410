/*
 * Abstract base for printable project-model commands; its companion keeps a command whose type id
 * the reader does not know as raw bytes in RdProjectModelCommand_Unknown.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class RdProjectModelCommand : IPrintable {
    //companion
    
    companion object : IAbstractDeclaration<RdProjectModelCommand> {
        override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdProjectModelCommand {
    // Reads exactly size bytes so the stream stays positioned for the next value.
    val unknownBytes = ByteArray(size)
    buffer.readByteArrayRaw(unknownBytes)
    return RdProjectModelCommand_Unknown(unknownId, unknownBytes)
  }
        
        
    }
}
