/*
 * Abstract base for preview payloads. Its companion is the abstract declaration used in
 * polymorphic reads: when a subtype id is not recognized, it copies the next size bytes into an
 * RdIntentionPreviewInfo_Unknown that keeps that id.
 */
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class RdIntentionPreviewInfo : IPrintable {
  //companion
  
  companion object : IAbstractDeclaration<RdIntentionPreviewInfo> {
    override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdIntentionPreviewInfo  {
      val unknownBytes = ByteArray(buffer.position + size - buffer.position).apply { buffer.readByteArrayRaw(this) }
      return RdIntentionPreviewInfo_Unknown(unknownId, unknownBytes)
    }
    
    
  }
}
