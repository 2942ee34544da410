/*
 * Stands in for a DefiniteProgress subtype whose id this side does not recognise, and keeps the
 * known fields together with the unparsed tail. Instances come from
 * DefiniteProgress.readUnknownInstance, which supplies unknownId and unknownBytes; the
 * marshaller's read is not meant to be used. write emits the id, task name, fraction and step name
 * in the base layout and then the raw bytes as they arrived, so the unknown type's extra data can
 * be passed on. Cloning carries over the same id and byte array.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.IUnknownInstance
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class DefiniteProgress_Unknown (
  taskName: BeAbstractText?,
  _fraction: RdOptionalProperty<Double>,
  stepName: BeAbstractText?,
  override val unknownId: RdId,
  val unknownBytes: ByteArray
) : DefiniteProgress(taskName, _fraction, stepName), IUnknownInstance
{
  //companion
  
  companion object : IMarshaller<DefiniteProgress_Unknown> {
    override val _type: KClass<DefiniteProgress_Unknown> = DefiniteProgress_Unknown::class
    
    override val id: RdId get() = RdId(-4475771922861399077)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DefiniteProgress_Unknown  {
      // Throws NotImplementedError, because building an unknown instance needs the start position
      // and size that readUnknownInstance has and this signature lacks.
      throw NotImplementedError("Unknown instances should not be read via serializer")
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DefiniteProgress_Unknown)  {
      value.rdid.write(buffer)
      buffer.writeNullable(value.taskName) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
      RdOptionalProperty.write(ctx, buffer, value._fraction)
      buffer.writeNullable(value.stepName) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
      // Written last, matching where readUnknownInstance took them from, so a peer that knows the
      // real type finds its extra fields right after the base prefix.
      buffer.writeByteArrayRaw(value.unknownBytes)
    }
    
    
  }
  //secondary constructor
  constructor (
    taskName: BeAbstractText?, 
    stepName: BeAbstractText?,
    unknownId: RdId, unknownBytes: ByteArray
  ) : this(
    taskName,
    RdOptionalProperty<Double>(FrameworkMarshallers.Double),
    stepName,
    unknownId, unknownBytes
  )
  
  
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("DefiniteProgress_Unknown (")
    printer.indent {
      print("taskName = "); taskName.print(printer); println()
      print("fraction = "); _fraction.print(printer); println()
      print("stepName = "); stepName.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): DefiniteProgress_Unknown   {
    return DefiniteProgress_Unknown(
      taskName.deepClonePolymorphic(),
      _fraction.deepClonePolymorphic(),
      stepName.deepClonePolymorphic(),
      unknownId, unknownBytes
    )
  }
}
