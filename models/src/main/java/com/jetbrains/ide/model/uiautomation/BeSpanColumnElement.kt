/*
 * Describes a grid cell that wraps one BeGridElement and stretches it across a number of columns
 * and rows, both defaulting to one. The companion marshaller writes the entity id, the content,
 * the column span and then the row span. Read consumes them in exactly that order, so the two
 * methods must change together. Print and deepClone cover the same three values.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.framework.base.deepClonePolymorphic
import com.jetbrains.rd.framework.base.withId
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class BeSpanColumnElement (
  val content: BeGridElement,
  val columnSpan: Int = 1,
  val rowSpan: Int = 1
) : RdBindableBase() {
  //companion

  companion object : IMarshaller<BeSpanColumnElement> {
    override val _type: KClass<BeSpanColumnElement> = BeSpanColumnElement::class

    @Suppress("UNCHECKED_CAST")
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): BeSpanColumnElement  {
      // The id is read first but applied through withId only after construction, matching write,
      // which emits rdid ahead of the fields.
      val id = RdId.read(buffer)
      val content = BeGridElement.read(ctx, buffer)
      val columnSpan = buffer.readInt()
      val rowSpan = buffer.readInt()
      val res = BeSpanColumnElement(content, columnSpan, rowSpan)
      res.withId(id)
      return res
    }

    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: BeSpanColumnElement)  {
      value.rdid.write(buffer)
      BeGridElement.write(ctx, buffer, value.content)
      buffer.writeInt(value.columnSpan)
      buffer.writeInt(value.rowSpan)
    }


    override val id: RdId
    get() = RdId(-1006444231869330810)
  }
  //initializer
  init {
    // Registering content as a bindable child lets it be bound together with this element.
    bindableChildren.add("content" to content)
  }

  //pretty print
  override fun print(printer: PrettyPrinter)  {
    printer.println("BeSpanColumnElement (")
    printer.indent {
      print("content = "); content.print(printer); println()
      print("columnSpan = "); columnSpan.print(printer); println()
      print("rowSpan = "); rowSpan.print(printer); println()
    }
    printer.print(")")
  }
  //deepClone
  override fun deepClone(): BeSpanColumnElement   {
    // Only content is deep-cloned; the two spans are plain Ints and are copied as values.
    return BeSpanColumnElement(
      content.deepClonePolymorphic(),
      columnSpan,
      rowSpan
    )
  }
}
