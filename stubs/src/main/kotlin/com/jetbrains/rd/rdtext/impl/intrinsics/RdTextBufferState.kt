// Stand-in for the rd framework's RdTextBufferState: the bound state of a shared text buffer,
// written as its id.
package com.jetbrains.rd.rdtext.impl.intrinsics

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import kotlin.reflect.KClass

class RdTextBufferState : RdBindableBase() {
  companion object : IMarshaller<RdTextBufferState> {
    override val _type: KClass<*> = RdTextBufferState::class

    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdTextBufferState = RdTextBufferState().withId(RdId.read(buffer))

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdTextBufferState) = value.rdid.write(buffer)
  }

  override fun deepClone(): RdTextBufferState = RdTextBufferState()
}
