/*
 * Models a progress item with a known completion fraction, an optional task name and an optional
 * step name, together with its rd marshaller. The fraction is a reactive optional property, and it
 * is registered with the two names as named bindable children. The marshaller writes the id, the
 * nullable task name, the fraction and the nullable step name in that order, and subclasses append
 * their own fields after this prefix. For a subtype id that this side does not know,
 * readUnknownInstance parses the prefix and keeps the rest as raw bytes in a
 * DefiniteProgress_Unknown.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IAbstractDeclaration
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.util.reactive.IOptProperty
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

open class DefiniteProgress protected constructor(
  val taskName: BeAbstractText?, 
  protected val _fraction: RdOptionalProperty<Double>, 
  val stepName: BeAbstractText?
) : AbstractProgress()
{
  //companion
  
  companion object : IMarshaller<DefiniteProgress>, IAbstractDeclaration<DefiniteProgress> {
    override val _type: KClass<DefiniteProgress> = DefiniteProgress::class
    
    override val id: RdId get() = RdId(-3099211023746340624)
    
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DefiniteProgress  {
      val id = RdId.read(buffer)
      val taskName = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, BeAbstractText) as BeAbstractText }
      val _fraction = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Double)
      val stepName = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, BeAbstractText) as BeAbstractText }
      val res = DefiniteProgress(
        taskName,
        _fraction,
        stepName
      )
      res.withId(id)
      return res
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DefiniteProgress)  {
      value.rdid.write(buffer)
      buffer.writeNullable(value.taskName) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
      RdOptionalProperty.write(ctx, buffer, value._fraction)
      buffer.writeNullable(value.stepName) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
    }
    
    
    override fun readUnknownInstance(ctx: SerializationCtx, buffer: AbstractBuffer, unknownId: RdId, size: Int): DefiniteProgress  {
      // Start of the instance in the buffer, needed to work out how many bytes remain after the
      // known fields.
      val position = buffer.position
      val id = RdId.read(buffer)
      val taskName = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, BeAbstractText) as BeAbstractText }
      val _fraction = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Double)
      val stepName = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, BeAbstractText) as BeAbstractText }
      // the rest of the instance is kept as raw bytes
      val raw = ByteArray(size + position - buffer.position)
      buffer.readByteArrayRaw(raw)
      
      val unknown = DefiniteProgress_Unknown(
        taskName,
        _fraction,
        stepName,
        unknownId,
        raw
      )
      unknown.withId(id)
      return unknown
    }
  }
  
  /**
   * Runs on every construction path, including read, deepClone and subclass constructors, so these
   * settings always apply.
   */
  init {
    _fraction.optimizeNested = true
    _fraction.async = true
    // Registers each field under a name, so binding the progress binds these children as well.
    bindableChildren.add("taskName" to taskName)
    bindableChildren.add("fraction" to _fraction)
    bindableChildren.add("stepName" to stepName)
  }
  
  /**
   * Exposes the fraction through the IOptProperty interface; a new property holds no value until
   * one is set.
   */
  val fraction: IOptProperty<Double> get() = _fraction
  
  //secondary constructor
  constructor(
    taskName: BeAbstractText?,
    stepName: BeAbstractText?
  ) : this(
    taskName,
    RdOptionalProperty<Double>(FrameworkMarshallers.Double),
    stepName
  )
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("DefiniteProgress (")
    printer.indent {
      print("taskName = "); taskName.print(printer); println()
      print("fraction = "); _fraction.print(printer); println()
      print("stepName = "); stepName.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): DefiniteProgress   {
    // Builds a new object from cloned names and fraction, so the init block registers the clones
    // rather than the originals.
    return DefiniteProgress(
      taskName.deepClonePolymorphic(),
      _fraction.deepClonePolymorphic(),
      stepName.deepClonePolymorphic()
    )
  }
}
