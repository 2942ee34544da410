/*
 * Abstract base for responses that carry a title, a success flag and a process log. Its companion
 * handles subtypes whose id is not recognised: it parses these shared fields and keeps the rest of
 * the object's bytes raw, which yields an RdEntityFrameworkResponseBase_Unknown.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readBool
import com.jetbrains.rd.util.string.IPrintable

abstract class RdEntityFrameworkResponseBase(
  val title: String, 
  val isSuccessful: Boolean, 
  val processLog: String
) : IPrintable {
  
  companion object : IAbstractDeclaration<RdEntityFrameworkResponseBase> {
    override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): RdEntityFrameworkResponseBase  {
      val objectStartPosition = buffer.position
      val title = buffer.readString()
      val isSuccessful = buffer.readBool()
      val processLog = buffer.readString()
      // everything left in this object's span is kept raw
      val unknownBytes = ByteArray(objectStartPosition + size  - (buffer.position))
      buffer.readByteArrayRaw(unknownBytes)
      return RdEntityFrameworkResponseBase_Unknown(title, isSuccessful, processLog, unknownId, unknownBytes)
    }
    
    
  }
}
