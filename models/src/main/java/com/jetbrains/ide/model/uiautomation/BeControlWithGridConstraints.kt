/*
 * Wraps a content control together with grid constraints and serialises both behind the entity id.
 * The marshaller reads and writes content before gridConstraints, which is the reverse of the
 * constructor's parameter order. deepClone copies only the content deeply.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import kotlin.reflect.KClass

class BeControlWithGridConstraints (
  val gridConstraints: BeGridConstraints,
  content: BeControl
) : BeControlWithData(
    content
) {
  
  companion object : IMarshaller<BeControlWithGridConstraints> {
    override val _type: KClass<BeControlWithGridConstraints> = BeControlWithGridConstraints::class
    
    override val id: RdId get() = RdId(-969100711352077021)
    
    /**
     * The wire order is id, then polymorphic content, then constraints. withId puts the id read
     * first onto the new instance.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeControlWithGridConstraints {
      val _id = RdId.read(buffer)
      val content = ctx.serializers.readPolymorphic<BeControl>(ctx, buffer, BeControl)
      val gridConstraints = BeGridConstraints.read(ctx, buffer)
      return BeControlWithGridConstraints(
        gridConstraints,
        content
      ).withId(_id)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeControlWithGridConstraints) {
      value.rdid.write(buffer)
      ctx.serializers.writePolymorphic(ctx, buffer, value.content)
      BeGridConstraints.write(ctx, buffer, value.gridConstraints)
    }
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("BeControlWithGridConstraints (")
    printer.indent {
      printFields(printer, this)
    }
    printer.print(")")
  }
  private fun printFields(printer: PrettyPrinter, indented: PrettyPrinter) {
    indented.print("gridConstraints = "); gridConstraints.print(printer); indented.println()
    indented.print("content = "); content.print(printer); indented.println()
  }
  //deepClone
  override fun deepClone(): BeControlWithGridConstraints {
    // gridConstraints is passed as the same object while content is deep-cloned, so the original
    // and the clone share one constraints instance.
    return BeControlWithGridConstraints(
      gridConstraints,
      content.deepClonePolymorphic()
    )
  }
}
