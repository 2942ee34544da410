/*
 * Serves as the root of the debugger action models. Its companion turns a payload with an
 * unrecognized subtype id into a DebuggerActionModelBase_Unknown holder instead of failing.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable

abstract class DebuggerActionModelBase : IPrintable {
  companion object : IAbstractDeclaration<DebuggerActionModelBase> {
    override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): DebuggerActionModelBase {
      val position = buffer.position
      // The length works out to size, because position was read from the buffer just before. For
      // example, size 12 reads exactly 12 bytes.
      val theUnknownBytes = ByteArray(position + size - buffer.position)
      buffer.readByteArrayRaw(theUnknownBytes)
      return DebuggerActionModelBase_Unknown(unknownId, theUnknownBytes)
    }

  }
}
