/*
 * Base type for the ordering constraints of CodeVisionProviderModel. Its companion keeps the raw
 * bytes of any element whose type id matches no registered subtype.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class CodeVisionRelativeOrdering : IPrintable {
  companion object : IAbstractDeclaration<CodeVisionRelativeOrdering> {
    override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): CodeVisionRelativeOrdering  {
      val position = buffer.position
      // The length reduces to size because position was just read, so exactly the unknown payload
      // is copied and kept with its id.
      val bytes = ByteArray(position + size - buffer.position)
      buffer.readByteArrayRaw(bytes)
      return CodeVisionRelativeOrdering_Unknown(unknownId, bytes)
    }
  }
}
