/*
 * Holds an execution stack received under a subtype id this side does not know, along with that id
 * and the trailing bytes that readUnknownInstance in the base class could not interpret. Writing
 * replays the layout that reader consumed: rd id, name, presence flag and polymorphic top frame,
 * the call, then the saved bytes verbatim. Reading through this marshaller throws, so instances
 * come from readUnknownInstance or the constructors. deepClone clones the frame and the call but
 * passes on the same unknownId and byte array.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.AbstractPolymorphic
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.list
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class ExecutionStackModelBase_Unknown (
  displayName: String,
  topFrame: StackFrameModelBase?,
  _computeFrames: RdCall<ComputeFramesArg, List<StackFrameModelBase>>,
  override val unknownId: RdId,
    val unknownBytes: ByteArray) : ExecutionStackModelBase(
displayName,topFrame,_computeFrames), IUnknownInstance {
  //companion
  
  companion object : IMarshaller<ExecutionStackModelBase_Unknown> {
    override val _type: KClass<ExecutionStackModelBase_Unknown> = ExecutionStackModelBase_Unknown::class
    override val id: RdId get() = RdId(1392076901868032898)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): ExecutionStackModelBase_Unknown {
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: ExecutionStackModelBase_Unknown) {
      // The rd id goes first because readUnknownInstance reads it before displayName; swapping
      // these steps would misalign every later field.
      value.rdid.write(buffer)
      buffer.writeString(value.displayName)
      buffer.writeNullable(value.topFrame) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
      RdCall.write(ctx, buffer, value._computeFrames)
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
    
    private val __StackFrameModelBaseListSerializer = AbstractPolymorphic(StackFrameModelBase).list()
    
  }
  //secondary constructor
  constructor(
    displayName: String,
    topFrame: StackFrameModelBase?,
    unknownId: RdId,
    unknownBytes: ByteArray
  ) : this(
    displayName,
    topFrame,
    RdCall<ComputeFramesArg, List<StackFrameModelBase>>(ComputeFramesArg, __StackFrameModelBaseListSerializer),
    unknownId,
    unknownBytes
  )
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("ExecutionStackModelBase_Unknown (")
    printer.indent {
      print("displayName = "); displayName.print(printer); println()
      // Only the three known fields are printed; unknownId and unknownBytes never appear in this
      // output.
      print("topFrame = "); topFrame.print(printer); println()
      print("computeFrames = "); _computeFrames.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): ExecutionStackModelBase_Unknown {
    return ExecutionStackModelBase_Unknown(
      displayName,
      topFrame.deepClonePolymorphic(),
      _computeFrames.deepClonePolymorphic(),
      unknownId,
      unknownBytes
    )
  }
}
