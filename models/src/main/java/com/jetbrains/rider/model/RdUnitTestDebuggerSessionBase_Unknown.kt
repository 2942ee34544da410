/*
 * Represents a debugger session whose concrete subtype was not recognised, keeping its start
 * descriptor, pid property, four signals, the unrecognised type id and the bytes that followed the
 * known fields. Instances cannot come from the companion marshaller, because its read always
 * throws; they must be built through a constructor. The marshaller's write sends the known members
 * and then the saved bytes. Printing routes through the companion's printFields, and deepClone
 * copies only the reactive members.
 */
package com.jetbrains.rider.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.nullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.framework.impl.RdSignal
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

/**
 * Stands in for a [RdUnitTestDebuggerSessionBase] subtype that is not known on this side; keeps its id and raw bytes.
 */
class RdUnitTestDebuggerSessionBase_Unknown(
  sessionStartDescriptor: RdUnitTestDebuggerSessionStartDescriptorBase,
  _pid: RdOptionalProperty<Int>,
  _terminate: RdSignal<Boolean>,
  _terminated: RdSignal<Unit>,
  _stdout: RdSignal<String?>,
  _stderr: RdSignal<String?>,
  override val unknownId: RdId,
  val unknownBytes: ByteArray
) : RdUnitTestDebuggerSessionBase(sessionStartDescriptor, _pid, _terminate, _terminated, _stdout, _stderr), IUnknownInstance {
  
  companion object : IMarshaller<RdUnitTestDebuggerSessionBase_Unknown> {
    override val _type: KClass<RdUnitTestDebuggerSessionBase_Unknown> = RdUnitTestDebuggerSessionBase_Unknown::class
    /**
     * Fixed type id for this marshaller; it is rebuilt on every access because it is a getter.
     */
    override val id: RdId get() = RdId(-6345814240495477098)
    
    /**
     * Reading is refused with NotImplementedError, so this marshaller can never produce an
     * instance.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): RdUnitTestDebuggerSessionBase_Unknown = throw NotImplementedError("Unknown instances should not be read via serializer")
    
    /**
     * Field order here is the wire layout: rdid, descriptor, pid, terminate, terminated, stdout,
     * stderr, then the saved bytes.
     */
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: RdUnitTestDebuggerSessionBase_Unknown)  {
      // This is the entity's own rdid, not unknownId.
      value.rdid.write(buffer)
      // Written polymorphically so the descriptor's concrete type travels with it.
      ctx.serializers.writePolymorphic(ctx, buffer, value.sessionStartDescriptor)
      RdOptionalProperty.write(ctx, buffer, value._pid)
      RdSignal.write(ctx, buffer, value._terminate)
      RdSignal.write(ctx, buffer, value._terminated)
      RdSignal.write(ctx, buffer, value._stdout)
      RdSignal.write(ctx, buffer, value._stderr)
      // The saved bytes go last, after every known member.
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
    /**
     * A single nullable-string marshaller shared by the stdout and stderr signals built in the
     * secondary constructor.
     */
    private val __StringNullableSerializer = FrameworkMarshallers.String.nullable()
    
    //pretty print
    private fun printFields(unknown: RdUnitTestDebuggerSessionBase_Unknown, printer: PrettyPrinter, indent: PrettyPrinter) {
      indent.print("sessionStartDescriptor = "); unknown.sessionStartDescriptor.print(printer); indent.println()
      indent.print("pid = "); unknown._pid.print(printer); indent.println()
      indent.print("terminate = "); unknown._terminate.print(printer); indent.println()
      indent.print("terminated = "); unknown._terminated.print(printer); indent.println()
      indent.print("stdout = "); unknown._stdout.print(printer); indent.println()
      indent.print("stderr = "); unknown._stderr.print(printer); indent.println()
    }
  }
  
  //secondary constructor
  private constructor(sessionStartDescriptor : RdUnitTestDebuggerSessionStartDescriptorBase, unknownId: RdId, unknownBytes: ByteArray): this(
    sessionStartDescriptor,
    RdOptionalProperty(FrameworkMarshallers.Int),
    RdSignal(FrameworkMarshallers.Bool),
    RdSignal(FrameworkMarshallers.Void),
    RdSignal(__StringNullableSerializer),
    RdSignal(__StringNullableSerializer),
    unknownId,
    unknownBytes)
  
  override fun print(printer: PrettyPrinter) {
    printer.println("RdUnitTestDebuggerSessionBase_Unknown (")
    printer.indent {
      RdUnitTestDebuggerSessionBase_Unknown.printFields(this@RdUnitTestDebuggerSessionBase_Unknown, printer, this)
    }
    printer.print(")")
  }
  /**
   * The pid property and the signals get fresh polymorphic clones, while the descriptor, unknownId
   * and unknownBytes are passed along by reference.
   */
  override fun deepClone(): RdUnitTestDebuggerSessionBase_Unknown   {
    return RdUnitTestDebuggerSessionBase_Unknown(
      sessionStartDescriptor,
      _pid.deepClonePolymorphic(),
      _terminate.deepClonePolymorphic(),
      _terminated.deepClonePolymorphic(),
      _stdout.deepClonePolymorphic(),
      _stderr.deepClonePolymorphic(),
      unknownId,
      unknownBytes
    )
  }
}
