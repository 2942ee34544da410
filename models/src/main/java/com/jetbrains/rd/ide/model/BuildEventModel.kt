/*
 * Abstract base for build events on the rd protocol, holding a build id, an event id, an optional
 * parent id, a time and a message. For an unrecognized subtype id, the companion reads these
 * fields and keeps the remaining bytes raw in a BuildEventModel_Unknown.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.util.string.IPrintable

abstract class BuildEventModel (
  val buildId: Long,
  val id: Long,
  val parentId: Long?,
  val eventTime: Long,
  val message: String
) : IPrintable {
  
  companion object : IAbstractDeclaration<BuildEventModel> {
    override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): BuildEventModel  {
      val objectStartPosition = buffer.position
      val buildId = buffer.readLong()
      val id = buffer.readLong()
      val parentId = buffer.readNullable { buffer.readLong() }
      val eventTime = buffer.readLong()
      val message = buffer.readString()
      // The leftover length is the start position plus size minus the current position; for
      // example, start 100, size 60 and position 140 leave 20 bytes.
      val unknownBytes = ByteArray((objectStartPosition + size) - buffer.position)
      buffer.readByteArrayRaw(unknownBytes)
      return BuildEventModel_Unknown(buildId, id, parentId, eventTime, message, unknownId, unknownBytes)
    }
    
    
  }
}
