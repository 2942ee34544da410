/*
 * A text icon, an IconModel made of a string and a font size, with value equality and a
 * marshaller. The marshaller reads and writes the string and then the float, and the two sides
 * must keep that order. toString builds its result by printing through a single-line
 * PrettyPrinter.
 */
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.AbstractBuffer
import com.jetbrains.rd.framework.IMarshaller
import com.jetbrains.rd.framework.RdId
import com.jetbrains.rd.framework.SerializationCtx
import com.jetbrains.rd.util.string.PrettyPrinter
import com.jetbrains.rd.util.string.print
import kotlin.reflect.KClass

class TextIconModel (
  val text: kotlin.String,
  val fontSize: kotlin.Float
) : IconModel()
 {
  //companion
  
  companion object : IMarshaller<TextIconModel> {
    override val _type: KClass<TextIconModel> = TextIconModel::class
    override val id: RdId get() = RdId(-2190781004206623184L)
    
    /**
     * Fields are read in the order write emits them, text first, then fontSize.
     */
    override fun read(ctx: SerializationCtx, buffer: AbstractBuffer): TextIconModel  {
      val text = buffer.readString()
      val fontSize = buffer.readFloat()
      return TextIconModel(text, fontSize)
    }
    
    override fun write(ctx: SerializationCtx, buffer: AbstractBuffer, value: TextIconModel)  {
      buffer.writeString(value.text)
      buffer.writeFloat(value.fontSize)
    }
  }
  //equals trait
  override fun equals(other: Any?): Boolean  {
    if (this === other) return true
    // Exact class match is required, so an instance of a subclass never equals a TextIconModel.
    if (other == null || other::class != this::class) return false
    
    other as TextIconModel
    
    if (text != other.text) return false
    if (fontSize != other.fontSize) return false
    
    return true
  }
  //hash code trait
  override fun hashCode(): Int  {
    // For text "a" (hash 97) and fontSize 1.0f (bits 1065353216) the result is 97*31 + 1065353216
    // = 1065356223.
    var __r = 0
    __r = __r*31 + text.hashCode()
    __r = __r*31 + fontSize.hashCode()
    return __r
  }
  //pretty print
  override fun print(printer: PrettyPrinter) {
    printer.println("TextIconModel (")
    printer.indent {
      print("text = ")
      text.print(printer); println()
      print("fontSize = ")
      fontSize.print(printer); println()
    }
    printer.print(")")
  }
  override fun toString(): String {
    // singleLine makes the indent block in print come out on one line.
    val printer = PrettyPrinter().singleLine()
    print(printer)
    return printer.toString()
  }
}
