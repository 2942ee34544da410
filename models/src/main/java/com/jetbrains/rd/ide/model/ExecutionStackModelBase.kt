/*
 * Defines the abstract base for execution stack models: a display name, an optional top frame and
 * a computeFrames call that maps a ComputeFramesArg to a list of polymorphic frames.
 * readUnknownInstance handles a subtype id this side does not recognise by reading the shared
 * fields in fixed order and wrapping them in ExecutionStackModelBase_Unknown. The init block
 * registers topFrame and the call as bindable children.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdCall

abstract class ExecutionStackModelBase (
  val displayName: String,
  val topFrame: StackFrameModelBase?,
  protected val _computeFrames: RdCall<ComputeFramesArg, List<StackFrameModelBase>>
) : RdBindableBase(
) {
  //companion
  
  companion object : IAbstractDeclaration<ExecutionStackModelBase> {
  override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): ExecutionStackModelBase  {
    // The start position is taken before the id so the object's size can be measured from here.
    val objectStartPosition = buffer.position
    val _id = RdId.read(buffer)
    val displayName = buffer.readString()
    // nullable field: presence flag followed by the polymorphic value
    val topFrame = if (buffer.readBoolean()) ctx.serializers.readPolymorphic<StackFrameModelBase>(ctx, buffer, StackFrameModelBase) else null
    val _computeFrames = RdCall.read(ctx, buffer, ComputeFramesArg, __StackFrameModelBaseListSerializer)
    // The remaining length is start + size - current position; for example, start 100, size 40 and
    // position 125 leave 15 bytes to keep.
    val unknownBytes = ByteArray(objectStartPosition + size - buffer.position); buffer.readByteArrayRaw(unknownBytes)
    return ExecutionStackModelBase_Unknown(displayName, topFrame, _computeFrames, unknownId, unknownBytes).withId(_id)
  }
  
  private val __StackFrameModelBaseListSerializer = AbstractPolymorphic(StackFrameModelBase).list()
  }
  //fields
  val computeFrames: RdCall<ComputeFramesArg, List<StackFrameModelBase>> get() = _computeFrames
  
  init {
    // topFrame is added under its name even when it is null.
    bindableChildren.add("topFrame" to topFrame)
    bindableChildren.add("computeFrames" to _computeFrames)
  }
}
