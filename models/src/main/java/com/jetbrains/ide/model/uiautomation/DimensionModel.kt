/*
 * Carries a width and height pair of Int values over the rd protocol. Its companion acts as the
 * marshaller, writing and reading the two fields in a fixed order. A pretty-printer renders the
 * fields as labelled lines.
 */
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.IPrintable
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

data class DimensionModel (
  val width: Int,
  val height: Int
) : IPrintable {
  companion object : IMarshaller<DimensionModel> {
    override val _type: KClass<DimensionModel> = DimensionModel::class
    
    override val id: RdId get() = RdId(5433505167203875926L)
    
    /**
     * Reads width and then height, the same order write uses. Swapping either side would swap the
     * dimensions on the wire.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): DimensionModel  {
      val width = buffer.readInt()
      val height = buffer.readInt()
      return DimensionModel(width, height)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: DimensionModel)  {
      buffer.writeInt(value.width)
      buffer.writeInt(value.height)
    }
    
    /**
     * Values are printed through printer, while labels and line breaks go through the indented
     * printer.
     */
    private fun printFields(model: DimensionModel, printer: PrettyPrinter, indented: PrettyPrinter) {
      indented.print("width = ")
      model.width.print(printer)
      indented.println()
      indented.print("height = ")
      model.height.print(printer)
      indented.println()
    }
  }
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    if (other == null || other.javaClass != this.javaClass) return false
    other as DimensionModel
    if (width != other.width) return false
    if (height != other.height) return false
    return true
  }
  /**
   * Combines the fields as 31*width + height, so width 2 and height 3 give 65.
   */
  override fun hashCode(): Int  {
    var result = 0
    result = result * 31 + width.hashCode()
    result = result * 31 + height.hashCode()
    return result
  }
  /**
   * Prints the type name, then each field on its own indented line, then a closing parenthesis.
   */
  override fun print(printer: PrettyPrinter)  {
    printer.println("DimensionModel (")
    printer.indent { 
      printFields(this@DimensionModel, printer, this)
    }
    printer.print(")")
  }
}
