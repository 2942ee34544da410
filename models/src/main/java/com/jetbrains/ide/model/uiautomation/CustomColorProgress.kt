/*
 * Describes a definite progress item that also has a foreground color, and converts it to and from
 * the rd wire format. The companion marshaller writes the entity id, then the inherited task name,
 * fraction property and step name, and only then the color, so the bytes start with the same
 * layout DefiniteProgress uses. read rebuilds the object through the private constructor so the
 * fraction property read from the buffer is kept, and then it reattaches the id. The public
 * constructor instead starts with a new, empty fraction property.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.FrameworkMarshallers
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.readNullable
import com.jetbrains.rd.framework.writeNullable
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.framework.impl.RdOptionalProperty
import com.jetbrains.rd.ide.model.AbstractColor
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class CustomColorProgress private constructor(
  val foregroundColor: AbstractColor,
  taskName: BeAbstractText?,
  _fraction: RdOptionalProperty<Double>,
  stepName: BeAbstractText?
) : DefiniteProgress(taskName, _fraction, stepName) {
  //companion
  
  companion object : IMarshaller<CustomColorProgress> {
    override val _type: KClass<CustomColorProgress> = CustomColorProgress::class
    
    /**
     * Fixed id that marks this type on the wire, separate from the base type's id.
     */
    override val id: RdId get() = RdId(7991590391781357484)
    
    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): CustomColorProgress  {
      // Fields must be read in exactly the order write emits them, because a mismatch would shift
      // every later field.
      val id = RdId.read(buffer)
      val taskName = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, BeAbstractText) as BeAbstractText }
      val _fraction = RdOptionalProperty.read(ctx, buffer, FrameworkMarshallers.Double)
      val stepName = buffer.readNullable { ctx.serializers.readPolymorphic(ctx, buffer, BeAbstractText) as BeAbstractText }
      // The color is read after all inherited fields, so a reader that only knows DefiniteProgress
      // can still parse the common prefix and keep these trailing bytes raw.
      val foregroundColor = ctx.serializers.readPolymorphic(ctx, buffer, AbstractColor) as AbstractColor
      val res = CustomColorProgress(
        foregroundColor,
        taskName,
        _fraction,
        stepName
      )
      // Restores the entity id that was read first, so the rebuilt object carries the sender's id.
      res.withId(id)
      return res
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: CustomColorProgress)  {
      value.rdid.write(buffer)
      buffer.writeNullable(value.taskName) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
      RdOptionalProperty.write(ctx, buffer, value._fraction)
      buffer.writeNullable(value.stepName) { ctx.serializers.writePolymorphic(ctx, buffer, it) }
      ctx.serializers.writePolymorphic(ctx, buffer, value.foregroundColor)
    }
    
    
  }
  //secondary constructor
  constructor(
    foregroundColor: AbstractColor,
    taskName: BeAbstractText?,
    stepName: BeAbstractText?
  ) : this(
    foregroundColor,
    taskName,
    RdOptionalProperty<Double>(FrameworkMarshallers.Double),
    stepName
  )
  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("CustomColorProgress (")
    printer.indent {
      print("foregroundColor = "); foregroundColor.print(printer); println()
      print("taskName = "); taskName.print(printer); println()
      print("fraction = "); _fraction.print(printer); println()
      print("stepName = "); stepName.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): CustomColorProgress   {
    return CustomColorProgress(
      foregroundColor,
      taskName.deepClonePolymorphic(),
      _fraction.deepClonePolymorphic(),
      stepName.deepClonePolymorphic()
    )
  }
}
