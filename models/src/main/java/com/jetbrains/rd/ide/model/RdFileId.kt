/*
 * Abstract base for file ids, whose companion rebuilds subtypes it does not recognise as
 * RdFileId_Unknown holding their raw bytes.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class RdFileId :  IPrintable {
  //companion
  
  companion object : IAbstractDeclaration<RdFileId> {
    /**
     * Exactly size bytes are copied out of the buffer, so the bytes of this one value are taken
     * and the buffer is left positioned after them.
     */
    override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdFileId {
      val unknownBytes = ByteArray(size)
      buffer.readByteArrayRaw(unknownBytes)
      return RdFileId_Unknown(unknownId, unknownBytes)
    }
    
  }
}
