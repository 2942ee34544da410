/*
 * Serves as the abstract base for edges that carry an integer weight. Its companion turns an edge
 * of an unknown subtype into an unknown instance: it decodes the weight and keeps the rest of the
 * object as raw bytes.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx

abstract class RdDiagramWeighedEdgeBase(val weight: Int) : RdDiagramEdgeBaseV2() {
  //companion
  
  companion object : IAbstractDeclaration<RdDiagramWeighedEdgeBase> {
    override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdDiagramWeighedEdgeBase  {
      val objectStartPosition = buffer.position
      val weight = buffer.readInt()
      // The size covers the whole object from its start, so the remainder is what is left after
      // the weight: with start 100, size 12 and position 104 after the Int, 8 bytes are kept.
      val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
      buffer.readByteArrayRaw(unknownBytes)
      return RdDiagramWeighedEdgeBase_Unknown(weight, unknownId, unknownBytes)
    }
    
  }
}
