/*
 * Lists four lifecycle states of a remote application and lets the rd protocol carry them. The
 * companion object serves as the marshaller and delegates to a framework enum marshaller.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.UniversalMarshaller
import kotlin.reflect.KClass

enum class RemoteApplicationState {
  NotStarted,
  Starting,
  Started,
  /**
   * Order matters on the wire: NotStarted encodes as 0 and Terminated as 3, so both peers need
   * this same list in this same order.
   */
  Terminated;

  companion object : IMarshaller<RemoteApplicationState> {
    // Serializes the constant as its ordinal
    val marshaller: UniversalMarshaller<RemoteApplicationState> = FrameworkMarshallers.enum<RemoteApplicationState>()

    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RemoteApplicationState {
      return marshaller.read(ctx, buffer)
    }

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RemoteApplicationState) {
      marshaller.write(ctx, buffer, value)
    }

    override val _type: KClass<RemoteApplicationState> = RemoteApplicationState::class

    override val id: RdId get() = RdId(2532513576429264250)
  }
}
