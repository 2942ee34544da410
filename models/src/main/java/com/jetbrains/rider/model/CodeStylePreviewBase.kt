/*
 * Abstract base for preview objects sent polymorphically over the rd protocol, such as the
 * `preview` property of a code style page. Its companion rebuilds an instance whose type id the
 * reader does not recognise by keeping its remaining bytes unparsed in
 * `CodeStylePreviewBase_Unknown`.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId

abstract class CodeStylePreviewBase : RdBindableBase() {
  //companion
  
  companion object : IAbstractDeclaration<CodeStylePreviewBase> {
    /**
     * `size` counts from the object's start, id included. For example, with a start of 100, a size
     * of 20 and an id that moves the position to 108, the array gets 12 bytes.
     */
    override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): CodeStylePreviewBase   {
      val objectStartPosition = buffer.position
      val _id = RdId.read(buffer)
      // the remaining bytes of the object after its id
      val unknownBytes = ByteArray(objectStartPosition + size - buffer.position)
      buffer.readByteArrayRaw(unknownBytes)
      // The unknown type id and the raw bytes are kept together, and the object's own id is
      // attached with `withId`.
      return CodeStylePreviewBase_Unknown(unknownId, unknownBytes).withId(_id) as CodeStylePreviewBase
    }
    
    
  }
}
